/*
 * Packs the bodies of many small Compose call sites into one Function2, so each can be stored and
 * invoked as a single object. A constructor records an integer kind and up to three captured
 * values. invoke switches on kind, casts those values back and calls the matching composable. For
 * kinds 0 to 28 the two arguments are the current composer and an Int of changed flags. Some kinds
 * forward straight to their target, while others first ask the composer whether to run and
 * otherwise skip the group. Any other kind treats the arguments as selection bounds for a markdown
 * editor and updates its suggestion state instead of composing.
 */
package io.element.android.features.space.impl.root

import android.os.Parcelable
import android.text.Editable
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.HandlerCompat
import coil3.decode.DecodeUtils
import coil3.decode.ImageSourceKt
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda1`
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.features.preferences.impl.root.TgSettingsKt
import io.element.android.features.preferences.impl.userstatus.UserStatusState
import io.element.android.features.preferences.impl.userstatus.UserStatusViewKt
import io.element.android.features.roomdetails.impl.RoomDetailsState
import io.element.android.features.roomdetails.impl.TgRoomDetailsViewKt
import io.element.android.features.roomdetails.impl.members.RoomMemberListViewKt
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryState
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryViewKt
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordState
import io.element.android.features.space.impl.addroom.AddRoomToSpaceViewKt
import io.element.android.features.userprofile.shared.tg.TgAvatarExpandState
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationState
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationState.Step
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationViewKt
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncAction.Failure
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.audio.api.AudioFocus
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerState
import io.element.android.libraries.emoji.impl.picker.EmojiCategory
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.api.verification.VerificationRequest
import io.element.android.libraries.matrix.ui.components.UserRowKt
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryMode
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryState
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfViewerKt
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.mediaviewer.impl.profile.ProfileSharedMediaViewsKt
import io.element.android.libraries.mediaviewer.impl.profile.`ProfileSharedMediaViewsKt$$ExternalSyntheticLambda4`
import io.element.android.libraries.mediaviewer.impl.viewer.MediaCopySenderKt
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerNode
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerState
import io.element.android.libraries.permissions.api.localnetwork.LocalNetworkPermissionDialog
import io.element.android.libraries.roomselect.impl.`RoomSelectNode$$ExternalSyntheticLambda0`
import io.element.android.libraries.textcomposer.components.markdown.MarkdownEditText
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.Suggestion
import io.element.android.libraries.voiceplayer.api.VoiceMessageState
import kotlin.collections.CollectionsKt__IterablesKt
import kotlin.jvm.internal.Reflection
import kotlin.math.MathKt
import kotlin.ranges.IntRange
import kotlin.reflect.KFunction
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProduceKt
import kotlinx.coroutines.guava.ListenableFutureKt
import kotlinx.coroutines.tasks.TasksKt
import okhttp3.internal.http2.`Http2Connection$$ExternalSyntheticLambda2`
import org.maplibre.compose.map.`MapRuntime$boundOfflineStorage$1`
import org.maplibre.compose.map.`MapRuntimeKt$$ExternalSyntheticLambda5`

/**
 * Call-site lambdas of several screens sharing one [Function2]; [kind] selects which one runs.
 */
class SpaceViewDispatchLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Values 0 to 28 pick a composable call, and every other value
     * falls through to the markdown selection handler. It is set once in a constructor and never
     * changes.
     */
    @JvmField val kind: Int
    /**
     * The three slots hold the captured values, and the type each must hold depends on kind. A
     * slot holding the wrong type throws a ClassCastException when invoke casts it. Constructors
     * do not always fill slots in parameter order, so check the branch that reads them before
     * adding a call site.
     */
    @JvmField val slot0: Any?
    @JvmField val slot1: Any?
    @JvmField val slot2: Any?

    constructor(modifier: Modifier, horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, unused: Int) {
        // This overload always produces kind 15, and its trailing Int is not read. The modifier is
        // stored last so that slot0 and slot1 hold the arrangement and alignment.
        kind = 15
        slot0 = horizontal
        slot1 = vertical
        slot2 = modifier
    }

    /**
     * Stores the function in slot1 and the parcelable in slot2, the reverse of the parameter
     * order. The Int before kind is not read.
     */
    constructor(captured0: Any?, parcelable: Parcelable?, function: Function0<*>?, unused: Int, kind: Int) {
        this.kind = kind
        slot0 = captured0
        slot1 = function
        slot2 = parcelable
    }

    /**
     * Fills slots in parameter order, like the four-argument form below. The extra Int is not read
     * and only separates the two overloads.
     */
    constructor(captured0: Any?, captured1: Any?, captured2: Any?, unused: Int, kind: Int) {
        this.kind = kind
        slot0 = captured0
        slot1 = captured1
        slot2 = captured2
    }

    /**
     * Keeps parameter order, so captured0, captured1 and captured2 go to slot0, slot1 and slot2.
     */
    constructor(captured0: Any?, captured1: Any?, captured2: Any?, kind: Int) {
        this.kind = kind
        slot0 = captured0
        slot1 = captured1
        slot2 = captured2
    }

    /**
     * The function goes to slot1 and the second captured value to slot2. This is the layout that
     * branches 1, 8, 12 and 13 read: the function from slot1 and the other value from slot2.
     */
    constructor(captured0: Any?, captured1: Any?, function: Function0<*>?, kind: Int) {
        this.kind = kind
        slot0 = captured0
        slot1 = function
        slot2 = captured1
    }

    /**
     * Always returns Unit, because the composable branches act only through the composer passed as
     * p1. The Int in p2 is cast even where its value is ignored, so a caller passing anything else
     * fails at once.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Composer.Empty is the marker that rememberedValue returns for a slot that has never been
        // written. Comparing against it makes each remembered callback get built on first
        // composition, even when no input reports a change.
        val policy = Composer.Empty
        when (kind) {
            0 -> {
                // Forwarding branches like this one ignore the incoming flags. They pass
                // Updater.updateChangedFlags of a value with the low bit set, the same bit the
                // guarded branches test with flags and 1.
                val shown = slot0 as TopicViewerState.Shown
                val function: Function0<*> = slot1 as Function0<*>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                TopicViewerBottomSheet(shown, function, modifier, composer, Updater.updateChangedFlags(1))
            }

            1 -> {
                val title = slot0 as String
                val user = slot2 as MatrixUser
                val function: Function0<*> = slot1 as Function0<*>
                val composer = p1 as GapComposer
                p2 as Int
                // Kinds 1, 2, 3 and 5 add the constant 384 to the low bit. Kind 0 and the later
                // forwarding kinds pass the low bit alone, so keep the exact value when moving a
                // call.
                TgSettingsKt.ProfileQrDialog(title, user, function, composer, Updater.updateChangedFlags(384 or 1))
            }

            2 -> {
                val user = slot0 as MatrixUser
                val function: Function0<*> = slot1 as Function0<*>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                TgSettingsKt.ProfileHeader(user, function, modifier, composer, Updater.updateChangedFlags(384 or 1))
            }

            3 -> {
                val userStatusState = slot0 as UserStatusState
                val defaultEmojiPickerRenderer = slot1 as DefaultEmojiPickerRenderer
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                UserStatusViewKt.UserStatusView(userStatusState, defaultEmojiPickerRenderer, modifier, composer, Updater.updateChangedFlags(384 or 1))
            }

            4 -> {
                val roomDetailsState = slot0 as RoomDetailsState
                val tgAvatarExpandState = slot1 as TgAvatarExpandState
                val content = slot2 as Function2<*, *, *>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                // Guarded branches run their body only when shouldExecute accepts the low bit
                // together with the test that the two low bits are not 2. Flags 3 make that test
                // true and flags 2 make it false. When the body does not run, skipToGroupEnd
                // leaves the group's earlier output in place.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The float argument is the animatable's current value, read as a Number and
                    // converted, so a value of 0.5 is passed as 0.5f. The content lambda is cast
                    // to the composable shape before it is handed over.
                    TgRoomDetailsViewKt.RoomAvatar(roomDetailsState, (tgAvatarExpandState.animatable.value as Number).toFloat(), content as Function2<Composer, Int, Unit?>, composer, 0 or 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val roomMemberWithIdentityState = slot0 as RoomMemberWithIdentityState
                val function: Function0<*> = slot1 as Function0<*>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                RoomMemberListViewKt.RoomMemberListItem(roomMemberWithIdentityState, function, modifier, composer, Updater.updateChangedFlags(384 or 1))
            }

            6 -> {
                val roomDescription = slot0 as RoomDescription
                val function: Function0<*> = slot1 as Function0<*>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                RoomDirectoryViewKt.RoomDirectoryRoomRow(roomDescription, function, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            7 -> {
                val roomDirectoryState = slot0 as RoomDirectoryState
                val function: Function1<*, *> = slot1 as Function1<*, *>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                RoomDirectoryViewKt.RoomDirectoryContent(roomDirectoryState, function, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            8 -> {
                // Unlike most kinds, slot0 here holds a MutableState with the password text, slot2
                // holds the screen state and slot1 holds the function.
                val state: State<*> = slot0 as MutableState<*>
                val resetIdentityPasswordState = slot2 as ResetIdentityPasswordState
                val function: Function0<*> = slot1 as Function0<*>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val password = state.value as String
                    // The change callback is rebuilt only when the screen state instance or the
                    // password state object changes. Otherwise recompositions reuse the same
                    // callback object.
                    val changed = composer.changedInstance(resetIdentityPasswordState) or composer.changed(state)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue == policy) {
                        rememberedValue = `SpaceViewKt$$ExternalSyntheticLambda0`(resetIdentityPasswordState, state, 16)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The error flag is true only while resetAction is a Failure. Any other
                    // AsyncAction value shows no error.
                    ImageSourceKt.Content(password, rememberedValue as Function1<String, Unit>, resetIdentityPasswordState.resetAction is Failure, function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                val resetIdentityPasswordState = slot0 as ResetIdentityPasswordState
                val function: Function0<*> = slot1 as Function0<*>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                ImageSourceKt.ResetIdentityPasswordView(resetIdentityPasswordState, function, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            10 -> {
                val asyncAction = slot0 as AsyncAction<*>
                val function: Function0<*> = slot1 as Function0<*>
                val secondFunction: Function0<*> = slot2 as Function0<*>
                val composer = p1 as GapComposer
                p2 as Int
                AddRoomToSpaceViewKt.SaveActionView(asyncAction, function, secondFunction, composer, Updater.updateChangedFlags(0 or 1))
            }

            11 -> {
                val name = slot0 as String
                val avatarData = slot1 as AvatarData
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                SpaceAvatarAndNameRow(name, avatarData, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            12 -> {
                // Kind 12 takes the request directly from slot2 and forwards without a guard. Kind
                // 13 below reads the request property of a whole OutgoingVerificationState and
                // checks shouldExecute first.
                val verificationStep = slot0 as Step
                val outgoing = slot2 as VerificationRequest.Outgoing
                val function: Function0<*> = slot1 as Function0<*>
                val composer = p1 as GapComposer
                p2 as Int
                OutgoingVerificationViewKt.OutgoingVerificationContent(verificationStep, outgoing, function, composer, Updater.updateChangedFlags(1))
            }

            13 -> {
                val verificationStep = slot0 as Step
                val outgoingVerificationState = slot2 as OutgoingVerificationState
                val function = slot1 as Function0<*>
                val composer = p1 as GapComposer
                val flags = (p2 as Int).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    OutgoingVerificationViewKt.OutgoingVerificationContent(verificationStep, outgoingVerificationState.request, function as Function0<Unit?>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                val outgoingVerificationState = slot0 as OutgoingVerificationState
                val function: Function0<*> = slot1 as Function0<*>
                val secondFunction: Function0<*> = slot2 as Function0<*>
                val composer = p1 as GapComposer
                p2 as Int
                OutgoingVerificationViewKt.OutgoingVerificationBottomMenu(outgoingVerificationState, function, secondFunction, composer, Updater.updateChangedFlags(1))
            }

            15 -> {
                val modifier = slot2 as Modifier
                val horizontal = slot0 as Arrangement.Horizontal
                val vertical = slot1 as Alignment.Vertical
                val composer = p1 as GapComposer
                p2 as Int
                // The modifier is read from slot2 but passed first, ahead of the arrangement and
                // alignment from slot0 and slot1.
                MathKt.IconTitlePlaceholdersRowMolecule_AjpBEmI(modifier, horizontal, vertical, composer, Updater.updateChangedFlags(0 or 1))
            }

            16 -> {
                val title = slot0 as String
                val subtitle = slot1 as String
                val style = slot2 as BigIcon.Style
                val composer = p1 as GapComposer
                val flags = (p2 as Int).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Padding is fixed here: 8 at the start and end, 16 at the bottom and 0 at the
                    // top. It is applied to a fresh Modifier rather than one captured from the
                    // caller.
                    DecodeUtils.IconTitleSubtitleMolecule(title, subtitle, style, OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 8.0f, 0.0f, 8.0f, 16.0f, 2), false, composer, 0, 16)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                val immutableList = slot0 as ImmutableList<*>
                // The index may be null, and null takes part in the change check below like any
                // other value.
                val index = slot1 as Int?
                val function = slot2 as Function1<*, *>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The list-content lambda is rebuilt when the list instance, the index or the
                    // function changes. Otherwise LazyColumn receives the same content object
                    // across recompositions.
                    val changedInstance = composer.changedInstance(immutableList) or composer.changed(index) or composer.changed(function)
                    var rememberedValue = composer.rememberedValue()
                    if (changedInstance || rememberedValue == policy) {
                        rememberedValue = `MapRuntimeKt$$ExternalSyntheticLambda5`(immutableList, index, function, 8)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    HandlerCompat.LazyColumn(null, null, null, false, null, null, null, false, null, rememberedValue as Function1<LazyListScope, Unit?>, composer, 0, 511)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                val content = slot0 as ComposableLambdaImpl
                val semanticColors = slot1 as SemanticColors
                val semanticColors2 = slot2 as SemanticColors
                val composer = p1 as GapComposer
                val flags = (p2 as Int).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The captured composable lambda receives both colour sets in the order they
                    // were captured, with flags 0.
                    content.invoke(semanticColors, semanticColors2, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            19 -> {
                val defaultEmojiPickerState = slot0 as DefaultEmojiPickerState
                val pagerState: PagerState = slot1 as DefaultPagerState
                val coroutineScope = slot2 as CoroutineScope
                val composer = p1 as GapComposer
                val flags = (p2 as Int).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // One Tab is emitted per category in list order. The remember calls inside the
                    // loop are matched to slots by position, so each tab keeps its own click
                    // callback as long as the category order holds.
                    defaultEmojiPickerState.categories.forEachIndexed { index, category ->
                        val emojiCategory = category as EmojiCategory
                        // Selection follows the pager, so with currentPage 2 only the tab at index
                        // 2 is marked selected. A page index outside the list selects no tab.
                        val selected = pagerState.currentPage == index
                        val changed = composer.changedInstance(coroutineScope) or composer.changed(pagerState) or composer.changed(index)
                        var rememberedValue = composer.rememberedValue()
                        if (changed || rememberedValue == policy) {
                            // The click callback captures the scope, the pager state and this
                            // tab's index. It is rebuilt when any of them changes.
                            rememberedValue = `Http2Connection$$ExternalSyntheticLambda2`(coroutineScope, pagerState, index, 4)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // Tab content is a remembered composable lambda under a fixed key that
                        // wraps the current category.
                        TabKt.Tab_wqdebIU(selected, rememberedValue as Function0<Unit?>, null, false, Expect_jvmKt.rememberComposableLambda(155118154, true, `RoomSelectNode$$ExternalSyntheticLambda0`(12, emojiCategory), composer), 0L, 0L, composer, 196608)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            20 -> {
                val immutableList = slot0 as ImmutableList<*>
                val function = slot1 as Function2<*, *, *>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                CollectionsKt__IterablesKt.FeatureListView(immutableList, function, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            21 -> {
                val selectRoomInfo = slot0 as SelectRoomInfo
                val function: Function1<*, *> = slot1 as Function1<*, *>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                UserRowKt.SelectedRoom(selectRoomInfo, function, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            22 -> {
                val loadingIndicator = slot0 as MediaItem.LoadingIndicator
                val function: Function1<*, *> = slot1 as Function1<*, *>
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                TasksKt.LoadingMoreIndicator(loadingIndicator, function, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            23 -> {
                val mediaGalleryMode = slot0 as MediaGalleryMode
                val mediaGalleryState = slot1 as MediaGalleryState
                val function = slot2 as Function1<*, *>
                val composer = p1 as GapComposer
                p2 as Int
                // Kinds 23 and 27 pass 65 rather than 1 to updateChangedFlags. Keep the exact
                // value when moving either call.
                TasksKt.MediaGalleryPage(mediaGalleryMode, mediaGalleryState, function, composer, Updater.updateChangedFlags(65))
            }

            24 -> {
                val asyncData = slot0 as AsyncData<*>
                val lazyListState = slot1 as LazyListState
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                PdfViewerKt.PdfPagesView(asyncData, lazyListState, modifier, composer, Updater.updateChangedFlags(0 or 1))
            }

            25 -> {
                // The event may be null. slot1 supplies presenters for voice rows, and slot2
                // supplies the callback used by video rows.
                val event = slot0 as MediaItem.Event?
                val media = slot1 as MediaItemPresenterFactories
                val callback = slot2 as `CallStageKt$$ExternalSyntheticLambda1`
                val composer = p1 as GapComposer
                val flags = (p2 as Int).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Null events, and items that are neither Voice nor Video, open and close an
                    // empty replace group. Nothing is drawn, but the group structure still lines
                    // up with the other branches.
                    if (event == null || (event !is MediaItem.Voice && event !is MediaItem.Video)) {
                        // Each branch uses its own replace-group key. When an item moves between
                        // the empty, voice and video cases, the composer drops the old branch's
                        // slots instead of reusing them.
                        composer.startReplaceGroup(930126876)
                        composer.end(false)
                    } else if (event is MediaItem.Voice) {
                        composer.startReplaceGroup(-1231165739)
                        // The presenter comes from the factories for the Voice class and is
                        // presented during composition. Its state is cast to VoiceMessageState for
                        // the row.
                        val presenter = media.rememberPresenter(event, Reflection.getOrCreateKotlinClass(MediaItem.Voice::class.java), composer)
                        ProfileSharedMediaViewsKt.VoiceRow(event, presenter.present(composer) as VoiceMessageState, composer, 0 or 8)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(930124332)
                        // The row's click callback depends on both the captured callback and the
                        // event, and is rebuilt when either of them changes.
                        val changed = composer.changed(callback) or composer.changedInstance(event)
                        var rememberedValue = composer.rememberedValue()
                        if (changed || rememberedValue == policy) {
                            rememberedValue = `ProfileSharedMediaViewsKt$$ExternalSyntheticLambda4`(callback, event, 2)
                            composer.updateRememberedValue(rememberedValue)
                        }
                        // Reaching this branch means the event is non-null and not a Voice, so it
                        // must be a Video and the cast cannot fail.
                        ProfileSharedMediaViewsKt.CircleRow(event as MediaItem.Video, rememberedValue as Function0<Unit?>, composer, 0 or 8)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            26 -> {
                val mediaViewerNode = slot0 as MediaViewerNode
                val mediaViewerState = slot1 as MediaViewerState
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                val flags = (p2 as Int).toInt()
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The text viewer, audio focus and callback are read from the node on every
                    // run. Only the done action is remembered.
                    val defaultTextFileViewer: DefaultTextFileViewer = mediaViewerNode.textFileViewer
                    val audioFocus: AudioFocus = mediaViewerNode.audioFocus
                    val callback: MediaViewerEntryPoint.Callback = mediaViewerNode.callback
                    val changedInstance = composer.changedInstance(callback)
                    var rememberedValue = composer.rememberedValue()
                    if (changedInstance || rememberedValue == policy) {
                        // Function reference to callback.onDone()
                        rememberedValue = `MapRuntime$boundOfflineStorage$1`(0, callback, MediaViewerEntryPoint.Callback::class.java, "onDone", "onDone()V", 0, 3)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The remembered function reference is cast to Function0 and passed as the
                    // done action. Calling it invokes onDone on the callback that was current when
                    // the reference was built.
                    MediaCopySenderKt.TgMediaViewerView(mediaViewerState, defaultTextFileViewer, (rememberedValue as KFunction<*>) as Function0<Unit?>, audioFocus, modifier, composer, 0 or 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            27 -> {
                val mediaSource = slot0 as MediaSource
                val mediaInfo = slot1 as MediaInfo
                val modifier = slot2 as Modifier
                val composer = p1 as GapComposer
                p2 as Int
                MediaCopySenderKt.ThumbnailView(mediaSource, mediaInfo, modifier, composer, Updater.updateChangedFlags(65))
            }

            28 -> {
                val localNetworkPermissionDialog = slot0 as LocalNetworkPermissionDialog
                val function: Function0<*> = slot1 as Function0<*>
                val secondFunction: Function0<*> = slot2 as Function0<*>
                val composer = p1 as GapComposer
                p2 as Int
                // The dialog always gets a plain Modifier.Companion, so no caller modifier is
                // carried in this branch.
                ProduceKt.LocalNetworkPermissionDialogView(localNetworkPermissionDialog, function, secondFunction, Modifier.Companion, composer, Updater.updateChangedFlags(1))
            }

            else -> {
                // Every kind outside 0 to 28 lands here, including negative values. The arguments
                // change meaning: p1 and p2 are Int selection bounds rather than a composer and
                // flags.
                val markdownTextEditorState = slot0 as MarkdownTextEditorState
                val markdownEditText: TextView = slot1 as MarkdownEditText
                val function = slot2 as Function1<Suggestion?, *>
                val start = (p1 as Int).toInt()
                val end = (p2 as Int).toInt()
                // IntRange is inclusive at both ends, so a selection from 5 to 8 is stored as 5..8
                // and a cursor at 5 becomes 5..5. Bounds given as 8 then 5 produce an empty range.
                markdownTextEditorState.selection = IntRange(start, end)
                val text: Editable = markdownEditText.editableText
                // The suggestion is computed from the editor's current editable text and stored on
                // the state before the listener is told.
                val suggestion = ListenableFutureKt.checkSuggestionNeeded(text)
                markdownTextEditorState.currentSuggestion = suggestion
                // The listener receives the value read back from the state, which may be null when
                // no suggestion applies.
                function.invoke(markdownTextEditorState.currentSuggestion)
            }
        }
        // Every branch, skipped ones included, ends here, so callers always get Unit.
        return Unit
    }
}
