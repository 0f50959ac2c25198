/*
 * Renders one of five composables, chosen by classId, from up to ten captured slots: the text
 * composer input box (0), the room list context-menu sheet (1), a circular video message with its
 * thumbnail (2), the room details top bar (3) and an avatar list item (4 and any other id). Each
 * secondary constructor fixes classId and spreads its arguments over the generic slots. invoke
 * then casts those slots back, branch by branch, so the slot order in a constructor and the casts
 * in its branch must change together. invoke expects the composer as its first argument and the
 * changed-flags Int as its second.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.media3.exoplayer.ExoPlayer
import androidx.tracing.Trace
import coil3.compose.AsyncImageKt
import io.element.android.features.home.impl.roomlist.RoomListBannerKt
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.messages.impl.timeline.components.event.LarpgramCircleVideoViewKtLarpgramCircleVideoView7111
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent
import io.element.android.features.roomdetails.impl.RoomDetailsState
import io.element.android.features.roomdetails.impl.TgRoomDetailsViewKtExternalSyntheticLambda6
import io.element.android.features.userprofile.shared.tg.TgProfileKitKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.ListItemStyle
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrixmedia.api.MediaRequestData
import io.element.android.libraries.mediaviewer.impl.local.audio.MediaAudioViewKtExternalSyntheticLambda7
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.reflect.KFunction
import okio.Okio__JvmOkioKt
import ru.mangokokos.larpgram.R

/**
 * Shared composable body; [classId] selects which captured content is rendered.
 * The captured slots hold different values depending on the constructor used.
 */
class TgTextComposerKtExternalSyntheticLambda10 private constructor(
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val action: Function0<Unit>,
    val fifth: Any?,
    val sixth: Any?,
    val flag: Boolean,
    val eighth: Any?,
    val ninth: Any?,
    val tenth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the context-menu variant (classId 1). The trailing Int is not stored, flag carries z
     * and action carries the first callback.
     */
    constructor(
        shown: RoomListState.ContextMenu.Shown,
        z: Boolean,
        function: Function0<Unit>,
        function1: Function0<Unit>,
        function2: Function1<*, *>,
        function3: Function0<Unit>,
        function4: Function0<Unit>,
        function5: Function0<Unit>,
        function6: Function0<Unit>,
        i: Int,
    ) : this(
        classId = 1,
        first = shown,
        flag = z,
        action = function,
        eighth = function1,
        sixth = function2,
        second = function3,
        fifth = function4,
        ninth = function5,
        tenth = function6,
    )

    /**
     * Every slot is read into a local before branching, so each branch only casts. A slot holding
     * a different type than its branch expects throws ClassCastException at composition time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        val i = classId
        val unit = Unit
        val o2 = tenth
        val o3 = ninth
        val o4 = sixth
        val o5 = eighth
        val o6 = fifth
        val o7 = second
        val o8 = first
        when (i) {
            0 -> {
                val state = o8 as TextEditorState
                val mode = o7 as MessageComposerMode
                val s = o6 as String?
                val function = o4 as Function1<Any?, Unit>
                val function1 = o5 as Function0<Unit>
                val function2 = o3 as Function1<Any?, Unit>
                val function3 = o2 as Function1<Any?, Unit>
                val composer = o as GapComposer
                val intValue = o1 as Int
                // When the changed flags report nothing to redo, the body is skipped and
                // skipToGroupEnd keeps the earlier output in place.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The style depends on focus, so a focus change restyles the editor on the
                    // next recomposition.
                    val style: RichTextEditorStyle = TextComposerKt.composerStyle(state.hasFocus(), composer)
                    // Only Markdown editor states are handled, and any other TextEditorState
                    // subtype throws here. z is true exactly when the markdown text is empty: ""
                    // gives true and "a" gives false.
                    val z = (state as TextEditorState.Markdown).state.text.value.length == 0
                    // Remembering the inner content under a fixed key lets the same lambda
                    // instance be reused across recompositions while it still sees the newest
                    // captured values.
                    val impl: ComposableLambdaImpl = Expect_jvmKt.rememberComposableLambda(
                        600973866, true,
                        TgTextComposerKtExternalSyntheticLambda18(
                            state, s, function, flag, function1,
                            function2, style, function3
                        ), composer
                    )
                    // TextInputBox receives the mode, the action callback, the emptiness flag z
                    // and the remembered editor content.
                    TextComposerKt.TextInputBox(mode, action, z, null, true, impl, composer, 221184, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                // Branch 1 does no work of its own and forwards every slot, plus flag and action,
                // straight to the bottom sheet content.
                val shown = o8 as RoomListState.ContextMenu.Shown
                val function = o5 as Function0<Unit>
                val function1 = o4 as Function1<Any?, Unit>
                val function2 = o7 as Function0<Unit>
                val function3 = o6 as Function0<Unit>
                val function4 = o3 as Function0<Unit>
                val function5 = o2 as Function0<Unit>
                val composer = o as GapComposer
                o1 as Int
                // The incoming flags in o1 are cast but never used, so the sheet always receives
                // flags computed from the constant 1.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                RoomListBannerKt.RoomListModalBottomSheetContent(
                    shown, flag, action, function, function1, function2,
                    function3, function4, function5, composer, updateChangedFlags
                )
                return unit
            }
            2 -> {
                // Branch 2 draws a circular video message. When flag is true, the ExoPlayer
                // surface is shown and the thumbnail is faded out. Otherwise, the thumbnail and a
                // play icon are shown.
                val state = o8 as MutableState<*>
                val state1 = o7 as MutableState<*>
                val player = o4 as ExoPlayer
                val function = o5 as Function0<Unit>?
                val content = o3 as TimelineItemVideoContent
                val s = o6 as String?
                val state2 = o2 as State<*>
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    var modifier: Modifier = Modifier
                    val z = flag
                    val function1 = action
                    // Composer.Empty is what rememberedValue returns before anything is stored.
                    // Each cache below is therefore filled on first composition and refilled
                    // whenever its keys change.
                    val policy = Composer.Companion.Empty
                    if (z) {
                        // Each path opens a replace group with its own key and closes it with
                        // end(false), so the two paths keep separate slot groups. A missing end
                        // call would unbalance the composition.
                        composer.startReplaceGroup(-871379627)
                        // The size is read from state2, which must hold a Dp, and the circle clip
                        // turns the square box round.
                        val modifier1 = ClipKt.clip(
                            SizeKt.size_3ABfNKs(modifier, (state2.value as Dp).value),
                            RoundedCornerShapeKt.CircleShape
                        )
                        val s1 = Trace.stringResource(R.string.action_open_context_menu, composer)
                        // The remembered callback is rebuilt when either mutable state or the
                        // player instance changes. The same factory is used with 0 here and with 1
                        // for the thumbnail below.
                        val z1 = composer.changed(state) or composer.changed(state1) or
                            composer.changedInstance(player)
                        var o9 = composer.rememberedValue()
                        if (z1 || o9 === policy) {
                            o9 = LarpgramCircleVideoViewKtLarpgramCircleVideoView7111(player, state, state1, 0)
                            composer.updateRememberedValue(o9)
                        }
                        // The clickable gets the context-menu label, action and the remembered
                        // player callback.
                        val modifier2 = ImageKt.`combinedClickable_hoGz1lA$default`(
                            231, modifier1, null, s1,
                            function1, (o9 as KFunction<*>) as Function0<Unit>
                        )
                        // Three player callbacks are cached separately, each keyed only on the
                        // player. They go to AndroidView in its factory, onRelease and update
                        // positions, with onReset left null.
                        val changedInstance = composer.changedInstance(player)
                        var o10 = composer.rememberedValue()
                        if (changedInstance || o10 === policy) {
                            o10 = MediaAudioViewKtExternalSyntheticLambda7(player, 2)
                            composer.updateRememberedValue(o10)
                        }
                        val function2 = o10 as Function1<Any?, Any?>
                        val changedInstance1 = composer.changedInstance(player)
                        var o11 = composer.rememberedValue()
                        if (changedInstance1 || o11 === policy) {
                            o11 = MediaAudioViewKtExternalSyntheticLambda7(player, 3)
                            composer.updateRememberedValue(o11)
                        }
                        val function3 = o11 as Function1<Any?, Any?>
                        val changedInstance2 = composer.changedInstance(player)
                        var o12 = composer.rememberedValue()
                        if (changedInstance2 || o12 === policy) {
                            o12 = MediaAudioViewKtExternalSyntheticLambda7(player, 1)
                            composer.updateRememberedValue(o12)
                        }
                        AndroidView_androidKt.AndroidView(
                            function2, modifier2, null, function3, o12 as Function1<Any?, Any?>,
                            composer, 0, 4
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-869553293)
                        composer.end(false)
                    }
                    // While the video plays, the thumbnail gets alpha 0 instead of being removed,
                    // so it stays laid out at the same size but is not drawn.
                    val modifier1 = ClipKt.alpha(
                        ClipKt.clip(
                            SizeKt.size_3ABfNKs(modifier, (state2.value as Dp).value),
                            RoundedCornerShapeKt.CircleShape
                        ), if (z) 0.0f else 1.0f
                    )
                    val modifier2: Modifier
                    // function is only tested for null here and is never invoked. A non-null value
                    // adds a clickable to the thumbnail, while null leaves the thumbnail without
                    // click handling.
                    if (function != null) {
                        composer.startReplaceGroup(-869237310)
                        val s1 = Trace.stringResource(R.string.action_open_context_menu, composer)
                        val z1 = composer.changed(state) or composer.changed(state1) or
                            composer.changedInstance(player)
                        var o9 = composer.rememberedValue()
                        if (z1 || o9 === policy) {
                            o9 = LarpgramCircleVideoViewKtLarpgramCircleVideoView7111(player, state, state1, 1)
                            composer.updateRememberedValue(o9)
                        }
                        val function2 = (o9 as KFunction<*>) as Function0<Unit>
                        // modifier2 keeps the bare Modifier before modifier is replaced, so the
                        // play icon later sizes itself from a modifier without clip, alpha or
                        // clicks.
                        modifier2 = modifier
                        modifier = ImageKt.`combinedClickable_hoGz1lA$default`(
                            231, modifier2, null, s1, function1,
                            function2
                        )
                        composer.end(false)
                    } else {
                        modifier2 = modifier
                        composer.startReplaceGroup(-868941229)
                        composer.end(false)
                    }
                    // Clip and alpha are applied first, then the optional clickable.
                    val modifier3 = modifier1.then(modifier)
                    // With no thumbnail, the full media source is requested instead. Either way it
                    // is asked for as a 400 by 400 thumbnail and cropped to fill the circle.
                    val thumbnailSource: MediaSource? = content.thumbnailSource
                    AsyncImageKt.AsyncImage_10Xjiaw(
                        MediaRequestData(
                            if (thumbnailSource == null) content.mediaSource else thumbnailSource,
                            MediaRequestData.Kind.Thumbnail(400L, 400L)
                        ), s, modifier3, null,
                        ScaleFactor.Companion.Crop, composer, 1769472, 1944
                    )
                    // The play icon appears only while the video surface is hidden. It is drawn at
                    // 40 dp in the theme's surface colour.
                    if (!z) {
                        composer.startReplaceGroup(-868121155)
                        val modifier4 = SizeKt.size_3ABfNKs(modifier2, 40.0f)
                        IconKt.Icon_ww6aTOc_2(
                            IntOffsetKt.vectorResource(R.drawable.ic_compound_play_solid, composer, 6),
                            null, modifier4,
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.surface,
                            composer, 432, 0
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-867870861)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                // Branch 3 draws the room details top bar, with its action content kept in a
                // remembered composable lambda.
                val state = o8 as RoomDetailsState
                val pair = o7 as Pair<*, *>?
                val state1 = o6 as State<*>
                val function = o5 as Function0<Unit>
                val function1 = o4 as Function0<Unit>
                val function2 = o3 as Function0<Unit>
                val function3 = o2 as Function0<Unit>
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    val roomName = state.roomName
                    // Only pair.first is used, as a nullable String, and a null pair passes null
                    // to the top bar.
                    val s = if (pair != null) pair.first as String? else null
                    // state1 must hold a Boolean. It is read on every execution of this branch, so
                    // a change in it recomposes the bar.
                    val booleanValue = state1.value as Boolean
                    val impl: ComposableLambdaImpl = Expect_jvmKt.rememberComposableLambda(
                        1883100503, true,
                        TgRoomDetailsViewKtExternalSyntheticLambda6(
                            state, flag, function, function1,
                            function2, function3, 0
                        ), composer
                    )
                    TgProfileKitKt.TgProfileTopBar(roomName, s, booleanValue, null, action, impl, composer, 196608, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Any classId other than 0 to 3 lands here, although only the avatar constructor
                // sets one, namely 4.
                val data = o8 as AvatarData
                val room = o7 as AvatarType.Room
                val s = o6 as String?
                val modifier = o5 as Modifier
                val s1 = o4 as String?
                val content = o3 as ListItemContent
                val style = o2 as ListItemStyle
                val composer = o as GapComposer
                o1 as Int
                // As in branch 1, the incoming flags are ignored and flags computed from 1 are
                // passed on.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                Okio__JvmOkioKt.AvatarListItem(
                    data, room, s, modifier, s1, content, flag, style, action, composer,
                    updateChangedFlags
                )
                return unit
            }
        }
    }

    /**
     * Builds the room details variant (classId 3). The parameter order differs from the slot
     * order: state1 goes to fifth, and the four trailing callbacks go to eighth, sixth, ninth and
     * tenth.
     */
    constructor(
        state: RoomDetailsState,
        pair: Pair<*, *>?,
        function: Function0<Unit>,
        state1: State<*>,
        z: Boolean,
        function1: Function0<Unit>,
        function2: Function0<Unit>,
        function3: Function0<Unit>,
        function4: Function0<Unit>,
    ) : this(
        classId = 3,
        first = state,
        second = pair,
        action = function,
        fifth = state1,
        flag = z,
        eighth = function1,
        sixth = function2,
        ninth = function3,
        tenth = function4,
    )

    /**
     * Builds the avatar list item variant (classId 4). The trailing Int is discarded, and modifier
     * sits in eighth, which the default branch casts back to Modifier.
     */
    constructor(
        data: AvatarData,
        room: AvatarType.Room,
        s: String?,
        modifier: Modifier,
        s1: String?,
        content: ListItemContent,
        z: Boolean,
        style: ListItemStyle,
        function: Function0<Unit>,
        i: Int,
    ) : this(
        classId = 4,
        first = data,
        second = room,
        fifth = s,
        eighth = modifier,
        sixth = s1,
        ninth = content,
        flag = z,
        tenth = style,
        action = function,
    )

    /**
     * Builds the composer variant (classId 0). action is the callback handed to TextInputBox, and
     * the three one-argument functions go to sixth, ninth and tenth.
     */
    constructor(
        state: TextEditorState,
        mode: MessageComposerMode,
        function: Function0<Unit>,
        s: String?,
        function1: Function1<*, *>,
        z: Boolean,
        function2: Function0<Unit>,
        function3: Function1<*, *>,
        function4: Function1<*, *>,
    ) : this(
        classId = 0,
        first = state,
        second = mode,
        action = function,
        fifth = s,
        sixth = function1,
        flag = z,
        eighth = function2,
        ninth = function3,
        tenth = function4,
    )

    /**
     * Builds the video variant (classId 2). flag decides whether the player surface shows,
     * function1 may be null to drop thumbnail clicks, and state2 carries the Dp size.
     */
    constructor(
        z: Boolean,
        function: Function0<Unit>,
        state: MutableState<*>,
        state1: MutableState<*>,
        player: ExoPlayer,
        function1: Function0<Unit>?,
        content: TimelineItemVideoContent,
        s: String?,
        state2: State<*>,
    ) : this(
        classId = 2,
        flag = z,
        action = function,
        first = state,
        second = state1,
        sixth = player,
        eighth = function1,
        ninth = content,
        fifth = s,
        tenth = state2,
    )
}
