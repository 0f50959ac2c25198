/*
 * Dispatches a composable call chosen by classId, passing the stored subject and both flags
 * together with the composer. Id 0 renders a code cell from a nullable Char, and 1 renders a digit
 * view from a Digit. Any other id renders a card row whose content is the stored composable
 * lambda. The first constructor fixes classId at 2, so it always produces the card-row case. The
 * second lets the caller choose the id, and the subject must match that id's type because invoke
 * casts it unchecked.
 */
package io.element.android.libraries.designsystem.components.tg

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.IntOffsetKt
import io.element.android.features.linknewdevice.impl.screens.number.model.Digit
import io.element.android.libraries.mediaviewer.impl.profile.ProfileSharedMediaViewsKt
import kotlin.reflect.jvm.ReflectJvmMapping

// Composable body selected by classId: 0 = code cell, 1 = digit view, otherwise a card row.
class TgCodeFieldLambda : Function2<Any, Any, Unit> {
    val subject: Any?
    val firstFlag: Boolean
    val secondFlag: Boolean
    val classId: Int

    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        content: ComposableLambdaImpl,
        unused: Int
    ) {
        this.classId = 2
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.subject = content
    }

    constructor(
        subject: Any?,
        firstFlag: Boolean, secondFlag: Boolean, unused: Int, classId: Int
    ) {
        this.classId = classId
        this.subject = subject
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
    }

    /**
     * The incoming changed argument is never read; each branch builds its flags from a constant
     * instead.
     */
    override fun invoke(composer: Any, changed: Any) {
        val classId = this.classId
        val second: Boolean = this.secondFlag
        val first: Boolean = this.firstFlag
        val subject: Any? = this.subject
        when (classId) {
            0 -> {
                ReflectJvmMapping.CodeCell(
                    subject as Char?,
                    first,
                    second,
                    composer as GapComposer,
                    Updater.updateChangedFlags(1)
                )
            }
            1 -> {
                IntOffsetKt.DigitView(
                    subject as Digit,
                    first,
                    second,
                    composer as GapComposer,
                    Updater.updateChangedFlags(1)
                )
            }
            else -> {
                ProfileSharedMediaViewsKt.CardRow(
                    first,
                    second,
                    subject as ComposableLambdaImpl,
                    composer as GapComposer,
                    Updater.updateChangedFlags(385)
                )
            }
        }
    }
}
