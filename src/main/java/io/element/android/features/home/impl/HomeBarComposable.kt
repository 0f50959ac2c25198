/*
 * Combines two composable bodies behind one (Composer, Int) function. classId 0 forwards the home
 * state, haze state, list state and callbacks to Hex.ChatsTab. Any other classId builds a
 * clickable rich-text input box. Constructors fill the shared fields with different meanings, and
 * invoke casts them back per classId. The input-box variant remembers an interaction source, a
 * click handler and a semantics block in the composer's slots in a fixed order. That order of
 * rememberedValue calls must stay the same so each slot is paired with its value on recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.snapshots.SnapshotStateMap
import dev.chrisbanes.haze.HazeState

class HomeBarComposable : Function2<Composer, Int, Unit> {
    // Which of the composable bodies this instance renders; set by the constructor used.
    val classId: Int
    val subject: Any?
    val detail: Any?
    val anchor: Any?
    val firstAction: Function0<*>
    val secondAction: Function0<*>
    val firstHandler: Function1<*, *>
    val extra: Any?
    val label: Any?
    val secondHandler: Function1<*, *>
    val content: Function<*>?
    val trailing: Any?

    constructor(
        state: HomeState,
        hazeState: HazeState,
        listState: LazyListState,
        onChatsAction: Function0<*>,
        onChatsSecondaryAction: Function0<*>,
        onChatsEvent: Function1<*, *>,
        onChatsExtraAction: Function0<*>,
        onRoomListAction: Function0<*>,
        onRoomEvent: Function1<*, *>,
        chatsOverlay: Function3<*, *, *, *>?,
        contentsMap: SnapshotStateMap<*, *>,
        changed: Int,
    ) {
        // The changed argument is not stored. The ChatsTab branch always passes a flag word built
        // from 9.
        classId = 0
        subject = state
        detail = hazeState
        anchor = listState
        firstAction = onChatsAction
        secondAction = onChatsSecondaryAction
        firstHandler = onChatsEvent
        extra = onChatsExtraAction
        label = onRoomListAction
        secondHandler = onRoomEvent
        content = chatsOverlay
        trailing = contentsMap
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                val state = subject as HomeState
                val hazeState = detail as HazeState
                val listState = anchor as LazyListState
                val onChatsExtraAction = extra as Function0<*>
                val onRoomListAction = label as Function0<*>
                val chatsOverlay = content as Function3<*, *, *, *>?
                val contentsMap = trailing as SnapshotStateMap<*, *>
                val updateChangedFlags = updateChangedFlags(9)
                ChatsTab(
                    state,
                    hazeState,
                    listState,
                    firstAction,
                    secondAction,
                    firstHandler,
                    onChatsExtraAction,
                    onRoomListAction,
                    secondHandler,
                    chatsOverlay,
                    contentsMap,
                    composer,
                    updateChangedFlags,
                )
            }
            // TextInputBox and the rich-text editor are not in the build yet; the original lines of the
            // input box:
            // else -> {
            //     // Reached by classId 1 and by any value other than 0.
            //     val scope = subject as CoroutineScope
            //     val state = detail as TextEditorState
            //     val view = anchor as View
            //     val mode = extra as MessageComposerMode
            //     val placeholder = label as String?
            //     val onEditorContent = content as Function2<*, *, *>
            //     val onCamera = trailing as Function1<*, *>
            //     // The first argument is false only when changed and 3 equals 2, which lets an
            //     // unchanged call be skipped.
            //     if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            //         // First remembered slot: an interaction source created while the slot is empty
            //         // and reused afterwards.
            //         val rememberedSource = composer.rememberedValue()
            //         val policy = Composer.Companion.Empty
            //         val interactionSource = (
            //             if (rememberedSource === policy) {
            //                 `ChipKt$$ExternalSyntheticOutline0`.m(composer)
            //             } else {
            //                 rememberedSource
            //             }
            //             ) as MutableInteractionSourceImpl
            //         // scope and view are compared as instances and state as a value. The
            //         // non-short-circuit or makes all three checks run on every pass.
            //         val inputsChanged = composer.changedInstance(scope) or composer.changed(state) or
            //             composer.changedInstance(view)
            //         var onClick = composer.rememberedValue()
            //         if (inputsChanged || onClick === policy) {
            //             // Rebuilt with the current scope, state and view whenever any of them
            //             // changed, so the handler does not hold an older editor state or view.
            //             onClick = `ConnectPlan$$ExternalSyntheticLambda0`(scope, state, view, 28)
            //             composer.updateRememberedValue(onClick)
            //         }
            //         val clickAction = onClick as Function0<*>
            //         val modifier = ImageKt.`clickable_O2vRcR0$default`(
            //             Modifier.Companion,
            //             interactionSource,
            //             null,
            //             false,
            //             null,
            //             null,
            //             clickAction,
            //             28,
            //         )
            //         var semanticsBlock = composer.rememberedValue()
            //         // The semantics block takes no inputs, so it is created once and never
            //         // refreshed.
            //         if (semanticsBlock === policy) {
            //             semanticsBlock = `TgTextComposerKt$$ExternalSyntheticLambda3`(24)
            //             composer.updateRememberedValue(semanticsBlock)
            //         }
            //         val modifier1 = SemanticsModifierKt.semantics(modifier, false, semanticsBlock as Function1<*, *>)
            //         // The cast requires a rich-text editor state; any other TextEditorState throws
            //         // ClassCastException. isEmpty is true only when the HTML string has length 0.
            //         val isEmpty = (state as TextEditorState.Rich).richTextEditorState.messageHtml.length == 0
            //         // The inner input is a remembered composable lambda. It carries the state,
            //         // placeholder and editor content, plus the error, typing, send and camera
            //         // callbacks.
            //         val textInput = Expect_jvmKt.rememberComposableLambda(
            //             -1385563341,
            //             true,
            //             `TgShareSheetKt$$ExternalSyntheticLambda3`(
            //                 state,
            //                 placeholder,
            //                 onEditorContent,
            //                 secondAction,
            //                 firstHandler,
            //                 secondHandler,
            //                 onCamera,
            //             ),
            //             composer,
            //         )
            //         // Here firstAction is onResetComposerMode, passed beside the composer mode.
            //         TextComposerKt.TextInputBox(mode, firstAction, isEmpty, modifier1, true, textInput, composer, 221184, 0)
            //     } else {
            //         composer.skipToGroupEnd()
            //     }
            // }
            else -> throw IllegalStateException("TextInputBox is not in the build yet")
        }
    }

    // TextEditorState and MessageComposerMode are not in the build yet; the input box's constructor:
    // /**
    //  * onResetComposerMode and onError become the two actions, onTyping and onSend the two
    //  * handlers, and onEditorContent fills content.
    //  */
    // constructor(
    //     scope: CoroutineScope,
    //     state: TextEditorState,
    //     view: View,
    //     composerMode: MessageComposerMode,
    //     onResetComposerMode: Function0<*>,
    //     placeholder: String?,
    //     onEditorContent: Function2<*, *, *>,
    //     onError: Function0<*>,
    //     onTyping: Function1<*, *>,
    //     onSend: Function1<*, *>,
    //     onCamera: Function1<*, *>,
    // ) {
    //     classId = 1
    //     subject = scope
    //     detail = state
    //     anchor = view
    //     extra = composerMode
    //     firstAction = onResetComposerMode
    //     label = placeholder
    //     content = onEditorContent
    //     secondAction = onError
    //     firstHandler = onTyping
    //     secondHandler = onSend
    //     trailing = onCamera
    // }
}
