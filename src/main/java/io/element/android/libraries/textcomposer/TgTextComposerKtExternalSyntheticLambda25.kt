/*
 * Implements one two-argument callback type whose behaviour is picked by an integer fixed at
 * construction, so one class serves many small Compose content blocks and a few value selectors.
 * Most cases cast the first argument to GapComposer and the second to the Int changed flags. They
 * emit one text, icon or indicator when the composer says the group must run, skip the group
 * otherwise, and return Unit. Two cases return a value instead: a pager key taken from the second
 * argument, or a shared TextDisplay.Pill instance. Cases 13 and 15 build a Box layout node by
 * hand, fill it with children and close it before returning.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntOffsetKt
import androidx.tracing.Trace

import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileDetails
import io.element.android.libraries.matrix.api.timeline.item.event.TextMessageType
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.roomselect.impl.RoomSelectViewKt
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import io.element.android.wysiwyg.display.TextDisplay

import kotlin.collections.SetsKt
import kotlin.reflect.jvm.KTypesJvm
import kotlin.reflect.jvm.ReflectJvmMapping

import kotlinx.coroutines.channels.ProduceKt

import ru.mangokokos.larpgram.R

/**
 * Each case casts its arguments to the types it expects, so passing a value of the wrong type for
 * the chosen classId fails at the cast before anything is emitted.
 */
class TgTextComposerKtExternalSyntheticLambda25(classId: Int) : Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies invoke() runs.
    @JvmField
    val `$r8$classId`: Int = classId

    /**
     * The first argument is ignored and only classId is kept, so both constructors give the same
     * behaviour for the same classId.
     */
    constructor(unused: Int, classId: Int) : this(classId)

    /**
     * Dispatches on the stored classId. The values 0 to 28 each have their own case, and any other
     * value, including negatives, falls to the else branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // These are looked up on every call whatever the case. Only cases 13 and 15 use the four
        // node setters and the node constructor. Cases 7, 13, 15, 16 and the else branch use
        // companion as the base Modifier.
        val constructor = ComposeUiNode.Companion.SetModifier
        val constructor2 = ComposeUiNode.Companion.SetCompositeKeyHash
        val constructor3 = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val constructor4 = ComposeUiNode.Companion.SetMeasurePolicy
        val layoutNodeExternalSyntheticLambda0 = LayoutNode.Constructor
        val companion = Modifier.Companion
        val unit = Unit
        when (this.`$r8$classId`) {
            0 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                // When the low two bits of the flags equal 2, the first argument is false, so the
                // composer may skip. For example, flags 2 gives false, while flags 3 or 0 gives
                // true. If skipped, skipToGroupEnd moves past this group's slots, so the slot
                // table stays aligned.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Every argument here is a constant, so the output depends only on the
                    // composer and the skip decision.
                    SetsKt.SendButtonIcon__jt2gSs(true, false, null, 44.0f, composer, 54, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Cases 8, 10 and 24 to 27 use this same Text call with default styling and 0L
                    // for the colour, and differ only in the string resource.
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.larpgram_viewer_share, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_share_android, composer, 6), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                // The first argument is ignored. The key comes only from the page data, so two
                // pages with equal pagerKey values give the same key.
                val mediaViewerPageData = second as MediaViewerPageData
                return mediaViewerPageData.pagerKey
            }
            4 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val label: String = Trace.stringResource(R.string.larpgram_music_remove_from_profile, composer)
                    // Unlike the plain labels that pass 0L for the default colour, this one takes
                    // textCriticalPrimary from the current theme. Case 12 uses the same call shape
                    // with a different string.
                    TextKt.Text_7emL0lc(label, null, ElementTheme.getColors(composer).textCriticalPrimary, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4090)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val icon: ImageVector = IntOffsetKt.vectorResource(R.drawable.ic_compound_delete, composer, 6)
                    // The tint comes from iconCriticalPrimary of the current theme, and the
                    // content description is passed as null.
                    IconKt.Icon_ww6aTOc_2(icon, null, null, ElementTheme.getColors(composer).iconCriticalPrimary, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val icon: ImageVector = IntOffsetKt.vectorResource(R.drawable.ic_compound_share_android, composer, 6)
                    val label: String = Trace.stringResource(R.string.larpgram_music_share, composer)
                    // Case 2 draws the same share drawable with no description and a 0L tint. This
                    // case adds a content description and the theme's iconPrimary tint.
                    IconKt.Icon_ww6aTOc_2(icon, label, null, ElementTheme.getColors(composer).iconPrimary, composer, 0, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            7 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val icon: ImageVector = IntOffsetKt.vectorResource(R.drawable.ic_compound_close, composer, 6)
                    val label: String = Trace.stringResource(R.string.larpgram_music_close, composer)
                    // The close icon is held to a 20-unit square by the size modifier built on the
                    // Modifier companion, and it is tinted with iconPrimary.
                    IconKt.Icon_ww6aTOc_2(icon, label, SizeKt.size_3ABfNKs(companion, 20.0f), ElementTheme.getColors(composer).iconPrimary, composer, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.common_switch_account, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Case 28 draws this same overflow icon but resolves a different string for
                    // its content description.
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_overflow_vertical, composer, 6), Trace.stringResource(R.string.action_open_context_menu, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            10 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.larpgram_forward_hide_author, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                val composer = first as GapComposer
                // The second argument is ignored and no skip check happens here. RoomListError
                // always receives the flags from updateChangedFlags(1) together with the composer.
                RoomSelectViewKt.RoomListError(Updater.updateChangedFlags(1), composer)
                return unit
            }
            12 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val label: String = Trace.stringResource(R.string.rich_text_editor_remove_link, composer)
                    TextKt.Text_7emL0lc(label, null, ElementTheme.getColors(composer).textCriticalPrimary, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4090)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            13 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The modifier is applied in order: a 44-unit size, then a circular clip, then
                    // a white background. Because the background comes after the clip, it paints
                    // only inside the circle.
                    val modifier: Modifier = ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.size_3ABfNKs(companion, 44.0f), RoundedCornerShapeKt.CircleShape), Color.White, ColorKt.RectangleShape)
                    // Centre alignment places the single lock icon in the middle of the 44-unit
                    // circle.
                    val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    // The composer's Long key hash is folded to an Int with Long.hashCode before
                    // it is stored on the node.
                    val compositeKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materializedModifier: Modifier = ZIndexModifierKt.materializeModifier(composer, modifier)
                    // Building a node needs an applier. Without one, invalidApplier is called and
                    // a NullPointerException is thrown before any node is started.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // While inserting, a new node is created with the LayoutNode constructor.
                    // Otherwise the node from the previous composition is reused, so its identity
                    // carries across recompositions.
                    if (composer.inserting) {
                        composer.createNode(layoutNodeExternalSyntheticLambda0)
                    } else {
                        composer.useNode()
                    }
                    // The node gets its measure policy, composition locals and key hash, then
                    // reconcile runs, and only then is the materialized modifier set. Case 15
                    // keeps this same order.
                    Updater.set_impl(composer, measurePolicy, constructor4)
                    Updater.set_impl(composer, localMap, constructor3)
                    Updater.set_impl(composer, compositeKeyHash, constructor2)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, constructor)
                    // The lock icon is a child of the node opened above. It is held to 20 units
                    // inside the 44-unit circle and tinted with iconAccentPrimary.
                    val iconModifier: Modifier = SizeKt.size_3ABfNKs(companion, 20.0f)
                    val icon: ImageVector = IntOffsetKt.vectorResource(R.drawable.ic_compound_lock_solid, composer, 6)
                    val label: String = Trace.stringResource(R.string.larpgram_composer_lock_recording, composer)
                    IconKt.Icon_ww6aTOc_2(icon, label, iconModifier, ElementTheme.getColors(composer).iconAccentPrimary, composer, 384, 0)
                    // This closes the node opened by startReusableNode. Any change that adds an
                    // early return between the two calls would leave the group unbalanced.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            14 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // This call differs from case 17 only in its first argument, which is false
                    // here and true there.
                    ReflectJvmMapping.VoiceMessageRecorderButtonIcon(false, null, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            15 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Builds fixed sample reply details: an event id, a sender id, a Ready
                    // profile, and one long text used both as the message body and as the
                    // displayed text.
                    val ready = InReplyToDetails.Ready("\$1234", "@alice:example.com", ProfileDetails.Ready("Sender", false, null, null), MessageContent("Message which are being replied, and which was long enough to be displayed on two lines (only!).", null, false, null, TextMessageType("Message which are being replied, and which was long enough to be displayed on two lines (only!).", null)), "Message which are being replied, and which was long enough to be displayed on two lines (only!).")
                    // The Box is 480 units wide by 120 high, and its children are aligned
                    // top-start.
                    val modifier: Modifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 480.0f), 120.0f)
                    val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val compositeKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materializedModifier: Modifier = ZIndexModifierKt.materializeModifier(composer, modifier)
                    // This is the same applier check as case 13 with the branches swapped. A
                    // missing applier still reaches invalidApplier and a NullPointerException.
                    if (composer.applier != null) {
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(layoutNodeExternalSyntheticLambda0)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, measurePolicy, constructor4)
                        Updater.set_impl(composer, localMap, constructor3)
                        Updater.set_impl(composer, compositeKeyHash, constructor2)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, materializedModifier, constructor)
                        // (4 and 2) evaluates to 0, so the second MarkdownTextEditorState argument
                        // is always true. The editor starts with empty text.
                        val markdown = TextEditorState.Markdown(MarkdownTextEditorState("", (4 and 2) == 0), null)
                        val reply = MessageComposerMode.Reply(ready, false)
                        // The composer preview is placed inside the Box, in an idle voice state
                        // and in Reply mode built from the sample details above. end(true) then
                        // closes the Box node.
                        TextComposerKt.ATextComposer(markdown, VoiceMessageState.Idle, reply, false, composer, 48, 8)
                        composer.end(true)
                    } else {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            16 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The progress indicator is held to a 24-unit square and passes zero for both
                    // colours and for the float argument.
                    IconKt.CircularProgressIndicator_h1eT_Ww(SizeKt.size_3ABfNKs(companion, 24.0f), 0L, 0L, 0.0f, composer, 6, 14)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    ReflectJvmMapping.VoiceMessageRecorderButtonIcon(true, null, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            18 -> {
                val composer = first as GapComposer
                // The second argument is ignored. VoiceLockHint always gets updateChangedFlags(1)
                // and does any skipping itself.
                TextComposerKt.VoiceLockHint(Updater.updateChangedFlags(1), composer)
                return unit
            }
            19 -> {
                // Returns the same shared Pill instance for every call and ignores both arguments.
                return TextDisplay.Pill.`INSTANCE$1`
            }
            20 -> {
                val composer = first as GapComposer
                // Cases 20 to 22 ignore the second argument and pass updateChangedFlags(1), just
                // as cases 11 and 18 do.
                KTypesJvm.PauseIcon(Updater.updateChangedFlags(1), composer)
                return unit
            }
            21 -> {
                val composer = first as GapComposer
                KTypesJvm.PlayIcon(Updater.updateChangedFlags(1), composer)
                return unit
            }
            22 -> {
                val composer = first as GapComposer
                ProduceKt.RedRecordingDot(Updater.updateChangedFlags(1), composer)
                return unit
            }
            23 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                // This case emits nothing when it runs. Its only work is skipping the group when
                // the flags allow it.
                if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            24 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Cases 24 to 27 differ only in which troubleshoot string they show.
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.troubleshoot_notifications_screen_notice, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.troubleshoot_notifications_screen_failure, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            26 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.troubleshoot_notifications_screen_waiting, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            27 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.troubleshoot_notifications_screen_success, composer), null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            28 -> {
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The same overflow icon as case 9, with a different content description.
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_overflow_vertical, composer, 6), Trace.stringResource(R.string.a11y_user_menu, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Reached for classId 29 and above, or any negative value. It draws a 16-unit
                // check-circle icon with no content description and a 0L tint.
                val composer = first as GapComposer
                val intValue = second as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_check_circle_solid, composer, 6), null, SizeKt.size_3ABfNKs(companion, 16.0f), 0L, composer, 432, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
