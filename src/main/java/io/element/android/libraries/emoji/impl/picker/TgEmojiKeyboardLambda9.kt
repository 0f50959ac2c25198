/*
 * Emits Compose UI into the composer passed as p2, with classId choosing the piece: an emoji cell
 * from a flat list, a row of profile tabs, or an emoji cell from one EmojiCategory. p1 carries the
 * item index, p3 carries the changed flags, and p0 is never read. f2 is state shared across calls.
 * The emoji cells write the long-pressed emoji into it and clear it on dismiss, so every cell sees
 * the same selection. The tab row instead casts f2 to an int state that holds the selected tab
 * index.
 */
package io.element.android.libraries.emoji.impl.picker

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.Modifier
import androidx.tracing.Trace
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.roomdetails.impl.TgRoomTab
import io.element.android.features.userprofile.shared.tg.TgProfileKitKt
import kotlinx.collections.immutable.persistentSetOf
import org.jsoup.Jsoup
import ru.mangokokos.larpgram.R

class TgEmojiKeyboardLambda9(
    private val f0: Any?,
    private val f1: Any?,
    private val f2: MutableState<Any?>,
    private val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId) {
            // Emoji grid item
            0 -> {
                @Suppress("UNCHECKED_CAST") val emojis = f0 as List<Emoji>

                @Suppress("UNCHECKED_CAST")
                val onEmojiClick = f1 as (Emoji) -> Unit
                val index = p1 as Int

                val `$composer` = p2 as GapComposer
                val index2 = p3 as Int

                // When the 0x30 bits of the incoming flags are empty, the composer is asked
                // whether the index changed and either 0x20 or 0x10 is added. For example, flags 0
                // with an unchanged index give dirty2 = 0x10.
                val dirty2 = if (index2 and 0x30 == 0) {
                    index2 or if (`$composer`.changed(index)) 0x20 else 0x10
                } else {
                    index2
                }

                // The body may be skipped only when the masked bits equal 0x90, meaning 0x10 and
                // 0x80 are set and the force bit 0x1 is clear. With dirty2 = 0x10 the mask gives
                // 0x10, so the cell is composed.
                if (`$composer`.shouldExecute(dirty2 and 0x91 != 0x90, dirty2 and 0x1)) {
                    // Indexing throws if index is outside the emojis list.
                    val emoji = emojis[index]
                    val modifier = Modifier.aspectRatio(1f)
                    val selectedEmoji = f2.value as Emoji?
                    val emojiSize = Jsoup.toSp_8Feqmps(30f, `$composer`)
                    // Both callbacks capture only f2, so each is created once and then reused.
                    // They are read from the composer's remembered slots in a fixed order, one
                    // after the other.
                    var onLongClick = `$composer`.rememberedValue()
                    if (onLongClick == Composer.Empty) {
                        onLongClick = { longClicked: Emoji -> f2.value = longClicked }
                        `$composer`.updateRememberedValue(onLongClick)
                    }
                    var onDismiss = `$composer`.rememberedValue()
                    if (onDismiss == Composer.Empty) {
                        onDismiss = { f2.value = null }
                        `$composer`.updateRememberedValue(onDismiss)
                    }
                    @Suppress("UNCHECKED_CAST")
                    EmojiItemKt.EmojiItem_232lsfk(
                        emoji,
                        false,
                        onEmojiClick,
                        onLongClick as (Emoji) -> Unit,
                        onDismiss as () -> Unit,
                        selectedEmoji,
                        persistentSetOf(),
                        false,
                        modifier,
                        emojiSize,
                        null,
                        `$composer`,
                        114846768,
                        1024,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Profile tab row
            1 -> {
                @Suppress("UNCHECKED_CAST") val tabs = f0 as List<TgRoomTab>

                val selectedTab = f1 as TgRoomTab

                // In this case f2 must be an int snapshot state. A plain MutableState like the
                // ones the emoji cases use would fail this cast.
                val selectedIndex =
                    f2 as ParcelableSnapshotMutableIntState

                val `$composer` = p2 as GapComposer

                val `$changed` = p3 as Int

                // The mask here is 0x81. For example, $changed = 0x80 makes the first argument
                // false, so the row may be skipped.
                if (`$composer`.shouldExecute(
                        `$changed` and 0x81 != 0x80,
                        `$changed` and 0x1,
                    )
                ) {
                    `$composer`.startReplaceGroup(-1603049300)
                    // Each label is looked up by the tab's ordinal, and ordinals 0 to 5 each map
                    // to one string resource. Any other ordinal throws
                    // NoWhenBranchMatchedException.
                    val labels = tabs.map { tab ->
                        Trace.stringResource(
                            when (tab.ordinal) {
                                0 -> R.string.larpgram_profile_tab_members
                                1 -> R.string.larpgram_profile_tab_media
                                2 -> R.string.larpgram_profile_tab_files
                                3 -> R.string.larpgram_profile_tab_music
                                4 -> R.string.larpgram_profile_tab_links
                                5 -> R.string.larpgram_profile_tab_voice
                                else -> throw NoWhenBranchMatchedException()
                            },
                            `$composer`,
                        )
                    }
                    `$composer`.end(false)
                    // If selectedTab is not in tabs, indexOf returns -1 and that value is passed
                    // on as the current index.
                    val currentIndex = tabs.indexOf(selectedTab)
                    val changed = `$composer`.changed(selectedIndex)
                    var onTabSelected = `$composer`.rememberedValue()
                    // The callback is rebuilt whenever selectedIndex changes, so the remembered
                    // lambda never writes into an earlier state object.
                    if (changed || onTabSelected == Composer.Empty) {
                        onTabSelected = { tabIndex: Int -> selectedIndex.intValue = tabIndex }
                        `$composer`.updateRememberedValue(onTabSelected)
                    }
                    @Suppress("UNCHECKED_CAST")
                    TgProfileKitKt.TgProfileTabs(
                        labels,
                        currentIndex,
                        onTabSelected as (Int) -> Unit,
                        null,
                        `$composer`,
                        0,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Emoji category item
            else -> {
                // Unlike case 0, the emoji list comes from one category, and each element is cast
                // to Emoji when it is read.
                val category = f0 as EmojiCategory

                @Suppress("UNCHECKED_CAST")
                val onEmojiClick = f1 as (Emoji) -> Unit
                val index = p1 as Int

                val `$composer` = p2 as GapComposer
                val index2 = p3 as Int

                val dirty2 = if (index2 and 0x30 == 0) {
                    index2 or if (`$composer`.changed(index)) 0x20 else 0x10
                } else {
                    index2
                }

                if (`$composer`.shouldExecute(dirty2 and 0x91 != 0x90, dirty2 and 0x1)) {
                    // An index past the end of the category's emoji list throws before the cell is
                    // built.
                    val emoji = category.emojis[index] as Emoji
                    val modifier = Modifier.aspectRatio(1f)
                    val selectedEmoji = f2.value as Emoji?
                    val emojiSize = Jsoup.toSp_8Feqmps(30f, `$composer`)
                    // These are the same two remembered callbacks as in case 0. A long press
                    // stores the emoji in f2, and dismiss clears it.
                    var onLongClick = `$composer`.rememberedValue()
                    if (onLongClick == Composer.Empty) {
                        onLongClick = { longClicked: Emoji -> f2.value = longClicked }
                        `$composer`.updateRememberedValue(onLongClick)
                    }
                    var onDismiss = `$composer`.rememberedValue()
                    if (onDismiss == Composer.Empty) {
                        onDismiss = { f2.value = null }
                        `$composer`.updateRememberedValue(onDismiss)
                    }
                    @Suppress("UNCHECKED_CAST")
                    EmojiItemKt.EmojiItem_232lsfk(
                        emoji,
                        false,
                        onEmojiClick,
                        onLongClick as (Emoji) -> Unit,
                        onDismiss as () -> Unit,
                        selectedEmoji,
                        persistentSetOf(),
                        false,
                        modifier,
                        emojiSize,
                        null,
                        `$composer`,
                        114846768,
                        1024,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
