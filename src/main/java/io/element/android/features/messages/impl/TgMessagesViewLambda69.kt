/*
 * Keeps the fifteen arguments of a MessagesViewContent call and replays them, with the composer it
 * is given, each time it is invoked.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import coil3.util.UtilsKt

class TgMessagesViewLambda69(
    val state: MessagesState,
    val consumer1: (Any?) -> Unit,
    val consumer2: (Any?) -> Unit,
    val biConsumer1: (Any?, Any?) -> Unit,
    val biConsumer2: (Any?, Any?) -> Unit,
    val biConsumer3: (Any?, Any?) -> Unit,
    val consumer3: (Any?) -> Unit,
    val consumer4: (Any?) -> Unit,
    val consumer5: (Any?) -> Unit,
    val biConsumer4: (Any?, Any?) -> Unit,
    val action: () -> Unit,
    val consumer6: (Any?) -> Unit,
    val consumer7: (Any?) -> Unit,
    val modifier: Modifier,
    val content: ComposableLambdaImpl,
    flags: Int,
) : Function2<GapComposer, Int, Unit> {
    /**
     * The composer is the only per-call input here; every other argument comes from the fields.
     */
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // The mask passed on is built from the fixed value 9, not from changedFlags, so every
        // invocation hands MessagesViewContent the same mask.
        val updateChangedFlags = Updater.updateChangedFlags(9)
        UtilsKt.MessagesViewContent(state, consumer1, consumer2, biConsumer1, biConsumer2, biConsumer3, consumer3,
            consumer4, consumer5, biConsumer4, action, consumer6, consumer7, modifier, content, composer,
            updateChangedFlags)
    }
}
