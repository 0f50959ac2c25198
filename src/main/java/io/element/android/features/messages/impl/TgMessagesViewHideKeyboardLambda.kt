/*
 * Wraps an action so that the soft keyboard of the given view is hidden before the action runs.
 * Every classId takes the same path, hiding first and then calling the wrapped function, so the id
 * only tells the instances apart.
 */
package io.element.android.features.messages.impl

import android.view.View
import androidx.core.os.BuildCompat
import kotlin.Unit
import kotlin.jvm.functions.Function0

class TgMessagesViewHideKeyboardLambda(
    private val function: Function0<Unit>,
    private val view: View,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                BuildCompat.Api30Impl.hideKeyboard(view)
                function.invoke()
            }
            1 -> {
                BuildCompat.Api30Impl.hideKeyboard(view)
                function.invoke()
            }
            else -> {
                BuildCompat.Api30Impl.hideKeyboard(view)
                function.invoke()
            }
        }
    }
}
