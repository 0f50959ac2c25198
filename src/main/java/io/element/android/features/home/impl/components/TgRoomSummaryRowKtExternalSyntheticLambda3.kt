@file:OptIn(InternalComposeApi::class)

package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import io.element.android.features.home.impl.model.LatestEvent
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.designsystem.components.messages.MessageDeliveryState
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.room.RoomNotificationMode

/**
 * One class serves three composable bodies, chosen by classId. target and both flags mean
 * something different in each case.
 */
class TgRoomSummaryRowKtExternalSyntheticLambda3 : Function3<Any?, Any?, Any?, Any?> {
    // Selects the behaviour: 0 = room summary content, 1 = switch list item, 2 = slider track
    private val classId: Int
    private val target: Any
    private val flag1: Boolean
    private val flag2: Boolean

    constructor(summary: RoomListRoomSummary, flag1: Boolean, flag2: Boolean) {
        this.classId = 0
        this.target = summary
        this.flag1 = flag1
        this.flag2 = flag2
    }

    constructor(
        flag1: Boolean,
        flag2: Boolean,
        function: Function0<Unit>,
    ) {
        this.classId = 1
        this.flag1 = flag1
        this.flag2 = flag2
        this.target = function
    }

    constructor(
        flag1: Boolean,
        colors: SliderColors,
        flag2: Boolean,
    ) {
        this.classId = 2
        this.flag1 = flag1
        this.target = colors
        this.flag2 = flag2
    }

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val flag1 = this.flag1
        var state: MessageDeliveryState? = null
        var result: Any? = null
        val unit = Unit
        val flag5 = false
        val flag6 = true
        val target = this.target
        when (this.classId) {
            0 -> {
                val summary = target as RoomListRoomSummary
                val column = arg1 as ColumnScope
                val composer = arg2 as Composer
                val sanitizedChanged = arg3 as Int

                if (composer.shouldExecute(sanitizedChanged and 0x11 != 16, sanitizedChanged and 1)) {
                    val str = summary.name
                    val timestamp = summary.timestamp
                    val highlighted = summary.isHighlighted
                    val dmStatus = summary.dmUserStatus

                    // A delivery state is worked out only when there is no draft. With a draft,
                    // state stays null and no indicator is passed.
                    if (summary.draft == null) {
                        val event = summary.latestEvent
                        // Sending maps to Sending. A synced event maps to Sent only when it is the
                        // user's own. None and Error leave the state null.
                        if (event is LatestEvent.Sending) {
                            state = MessageDeliveryState.Sending
                            result = state
                        } else if (event is LatestEvent.Synced) {
                            if (event.isOwn) {
                                state = MessageDeliveryState.Sent
                                result = state
                            }
                        } else if (event !is LatestEvent.None && event !is LatestEvent.Error) {
                            // Unexpected event type
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // Only the user-defined notification mode counts as muted here.
                    val isMuted = summary.userDefinedNotificationMode === RoomNotificationMode.MUTE
                    composer.call { NameAndTimestampRow(str, timestamp, highlighted, dmStatus, deliveryState = state, isMuted = isMuted) }
                    composer.call { MessagePreviewAndIndicatorRow(summary, flag1, flag2, null) }
                } else composer.skipToGroupEnd()
                // Case 0 always returns Unit once drawing or skipping is done.
                return unit
            }

            // ListItem (IconKt), SecurityAndPrivacyViewKt and the slider track's lambda are not in the
            // build yet; the original lines of the switch list item (1) and the slider track (else):
            // 1 -> {
            //     val function = target as Function0<Unit>
            //     val column = arg1 as ColumnScopeInstance
            //     val composer = arg2 as GapComposer
            //     val sanitizedChanged = arg3 as Int
            //
            //     if (composer.shouldExecute(sanitizedChanged and 1, (sanitizedChanged and 0x11 != 16))) {
            //         // headline is simply the value of flag1.
            //         val headline = if (this.flag1) flag6 else flag5
            //         val echoFlag = this.flag2
            //         val variants = ListItemContent.Switch(headline, echoFlag)
            //         var interactive: Function0<Unit>?
            //         if (echoFlag) interactive = function else interactive = null
            //         IconKt.ListItem(
            //             null,
            //             SecurityAndPrivacyViewKt.`_lambda$_1684154923`,
            //             null,
            //             variants,
            //             null,
            //             false,
            //             false,
            //             interactive,
            //             SecurityAndPrivacyViewKt.`_lambda$_904643730`,
            //             composer,
            //             100663344,
            //             117,
            //         )
            //     } else composer.skipToGroupEnd()
            //     return unit
            // }
            //
            // else -> {
            //     val colors = target as SliderColors
            //     val sliderState = arg1 as SliderState
            //     val composer = arg2 as GapComposer
            //     var flags = arg3 as Int
            //     // sliderState is compared here only when the caller gave no change bits for it,
            //     // meaning bits 2 and 4 are clear. The mask then gets 4 if it changed and 2 if not.
            //     if (flags and 6 == 0) {
            //         val changed =
            //             if (flags and 8 == 0) composer.changed(sliderState) else composer.changedInstance(sliderState)
            //         flags = flags or (if (changed) 4 else 2)
            //     }
            //
            //     // If nothing changed and no recomposition is forced, the track is skipped and the
            //     // previous track is kept.
            //     if (composer.shouldExecute(flags and 1, flags and 0x13 != 18)) {
            //         val echoFlag = this.flag2
            //
            //         // flag1 selects an 8 dp track with one fixed color. Each branch has its own
            //         // group key, so switching flag1 replaces the group instead of reusing it.
            //         if (this.flag1) {
            //             composer.startReplaceGroup(1380217346)
            //             val defaults = SliderDefaults
            //             var mod = SizeKt.height_3ABfNKs(Modifier, 8.0f)
            //             val trackColor = Color(1726017023)
            //             var modColors = SliderColors.`copy__K518z4$default`(colors, 0L, trackColor, trackColor, 1013)
            //             // The lambda is created once and kept in the slot table, so the same
            //             // instance reaches Track on every recomposition.
            //             var remembered = composer.rememberedValue()
            //             if (remembered == Composer.Empty) {
            //                 remembered = ForceOrientationKtExternalSyntheticLambda0(22)
            //                 composer.updateRememberedValue(remembered)
            //             }
            //             defaults.Track_4EFweAY(
            //                 sliderState,
            //                 mod,
            //                 echoFlag,
            //                 modColors,
            //                 remembered as Function2<*, *, *>,
            //                 null,
            //                 0.0f,
            //                 0.0f,
            //                 composer,
            //                 0x6186038 or (flags and 0xe),
            //                 160,
            //             )
            //             // This must pair with the startReplaceGroup above. A missing end would
            //             // unbalance the composer's groups.
            //             composer.end(false)
            //         } else {
            //             composer.startReplaceGroup(1380671806)
            //             SliderDefaults.Track_4EFweAY(
            //                 sliderState,
            //                 null,
            //                 echoFlag,
            //                 colors,
            //                 null,
            //                 null,
            //                 0.0f,
            //                 0.0f,
            //                 composer,
            //                 0x6000008 or (flags and 0xe),
            //                 242,
            //             )
            //             composer.end(false)
            //         }
            //     } else composer.skipToGroupEnd()
            //     return unit
            // }
            else -> throw IllegalStateException("TgRoomSummaryRowKt lambda $classId is not in the build yet")
        }
    }
}
