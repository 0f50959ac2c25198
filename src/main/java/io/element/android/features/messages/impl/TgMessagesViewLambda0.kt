/*
 * Each call builds a new value chosen by classId. Most ids give state holders that start at false,
 * 0, -1, an empty string or null; others give a renderer config or a shared pill constant.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import io.element.android.features.messages.impl.timeline.ComposeLocalTimelineEventRendererConfig
import io.element.android.wysiwyg.display.TextDisplay

// Shared factory lambda; classId selects which initial value is produced.
class TgMessagesViewLambda0(private val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            1, 4, 15, 18, 22 -> mutableStateOf(false)
            2, 3 -> mutableIntStateOf(0)
            // Id 5 returns null, while unlisted ids return Unit, so the two results are not the
            // same.
            5 -> null
            7 -> TextDisplay.Pill.`INSTANCE$1`
            19 -> mutableIntStateOf(-1)
            21 -> mutableStateOf("")
            26 -> ComposeLocalTimelineEventRendererConfig()
            27, 28 -> mutableStateOf(null)
            else -> Unit
        }
    }
}
