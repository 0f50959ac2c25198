package io.element.android.libraries.emoji.impl.picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.emoji.impl.recentemojis.DefaultGetRecentEmojis

/**
 * The emoji keyboard's sections: emojibase's categories, once its data has loaded, after the
 * recently used emojis (read each time the keyboard is shown).
 */
class DefaultEmojiPickerPresenter(
    private val emojibaseProvider: DefaultEmojibaseProvider,
    private val getRecentEmojis: DefaultGetRecentEmojis,
) : Presenter<DefaultEmojiPickerState> {
    @Composable
    override fun present(): DefaultEmojiPickerState {
        val categories by produceState(emptyList<EmojiCategory>()) {
            val store = emojibaseProvider.deferred.await()
            val recent = getRecentEmojis().getOrDefault(emptyList())
            value = buildList {
                if (recent.isNotEmpty()) add(EmojiCategory(null, recent))
                store.categories.forEach { (category, emojis) -> add(EmojiCategory(category, emojis)) }
            }
        }
        return DefaultEmojiPickerState(categories)
    }

    interface Factory {
        fun create(getRecentEmojis: DefaultGetRecentEmojis): DefaultEmojiPickerPresenter

        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        // R8 merged the delegate factory with its two providers into the flow node's holder.
        class Impl(@JvmField val delegateFactory: LoggedInAppScopeFlowNode.MetroFactory) : Factory {
            override fun create(getRecentEmojis: DefaultGetRecentEmojis): DefaultEmojiPickerPresenter =
                DefaultEmojiPickerPresenter(delegateFactory.sessionGraphFactory() as DefaultEmojibaseProvider, getRecentEmojis)
        }
    }
}
