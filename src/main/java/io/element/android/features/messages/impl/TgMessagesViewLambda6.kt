/*
 * Captures all twenty arguments of one TgMessagesView call, together with its three changed masks
 * and its default mask, so that the call can be repeated later. When invoked with a composer, it
 * passes the same captured values back to UtilsKt.TgMessagesView, after running the masks through
 * Updater.updateChangedFlags.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import coil3.util.UtilsKt
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.ui.presence.UserPresence

/**
 * invoke forwards the fields in the order they are declared, so any change to TgMessagesView's
 * parameter list has to be mirrored in both these fields and that call.
 */
class TgMessagesViewLambda6(
    val state: MessagesState,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val biConsumer1: (Any?, Any?) -> Unit,
    val triConsumer1: (Any?, Any?, Any?) -> Unit,
    val consumer1: (Any?) -> Unit,
    val biConsumer2: (Any?, Any?) -> Unit,
    val action3: () -> Unit,
    val action4: () -> Unit,
    val consumer2: (Any?) -> Unit,
    val action5: () -> Unit,
    val action6: () -> Unit,
    val content1: ComposableLambdaImpl,
    val modifier: Modifier,
    val content2: ComposableLambdaImpl,
    val emojiPickerRenderer: DefaultEmojiPickerRenderer,
    val fiveArgConsumer: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    val userPresence: UserPresence,
    val action7: () -> Unit,
    val triConsumer2: (Any?, Any?, Any?) -> Unit,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val defaultMask: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // Re-enters the composable with the captured arguments and flags
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        // Only the first mask gets its lowest bit set before it is updated. changed1 and changed2
        // pass through as they were captured.
        val updateChangedFlags1 = Updater.updateChangedFlags(changed1)
        val updateChangedFlags2 = Updater.updateChangedFlags(changed2)
        UtilsKt.TgMessagesView(state, action1, action2, biConsumer1, triConsumer1, consumer1, biConsumer2, action3,
            action4, consumer2, action5, action6, content1, modifier, content2, emojiPickerRenderer,
            fiveArgConsumer, userPresence, action7, triConsumer2, composer, updateChangedFlags,
            updateChangedFlags1, updateChangedFlags2, defaultMask)
    }
}
