/*
 * Packs two composable bodies into one Function2<Composer, Int, Unit>. The classId set by the
 * chosen constructor picks the body when invoke runs. The first constructor stores a Markdown
 * editor state, callbacks and a style for a markdown text input. The second stores presence text,
 * a Boolean State, a profile state and actions for a profile top bar. The shared fields hold
 * different types in each mode, so each body casts them back to what its constructor stored, and a
 * mismatched cast throws ClassCastException.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.contextmenu.`ContextMenuUiKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import io.element.android.call.ui.ElementCallScreenLambda8
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.shared.tg.TgProfileTopBar
import io.element.android.libraries.matrix.ui.presence.PresenceText
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import kotlinx.coroutines.guava.MarkdownTextInput_TgFrcIs

@Suppress("DEPRECATION", "MagicNumber")
class TgTextComposerLambda18 : Function2<Composer, Int, Unit> {
    /**
     * 0 selects the markdown input body; any other value selects the profile top bar, and the
     * second constructor sets it to 1.
     */
    @JvmField val classId: Int
    /**
     * Holds a TextEditorState in mode 0 and a nullable PresenceText in mode 1.
     */
    @JvmField val source: Any?
    @JvmField val text: String
    @JvmField val callback: Function1<*, *>?
    @JvmField val flag: Boolean
    /**
     * In mode 1 this becomes the top bar's click handler, but only when flag is false.
     */
    @JvmField val action: Function0<*>?
    @JvmField val handlerOrState: Any?
    @JvmField val styleOrAction: Any?
    @JvmField val listenerOrProfile: Any?

    constructor(
        state: TextEditorState,
        text: String,
        callback: Function1<*, *>?,
        flag: Boolean,
        action: Function0<*>?,
        handler: Function1<*, *>?,
        style: RichTextEditorStyle?,
        listener: Function1<*, *>?,
    ) {
        classId = 0
        source = state
        this.text = text
        this.callback = callback
        this.flag = flag
        this.action = action
        handlerOrState = handler
        styleOrAction = style
        listenerOrProfile = listener
    }

    /**
     * Fills the same fields for the profile top bar; the state argument must hold a Boolean value,
     * or invokeProfileTopBar throws when it reads it.
     */
    constructor(
        text: String,
        presenceText: PresenceText?,
        action: Function0<*>?,
        state: State<*>,
        flag: Boolean,
        profileState: UserProfileState?,
        onAction: Function0<*>?,
        callback: Function1<*, *>?,
    ) {
        classId = 1
        this.text = text
        source = presenceText
        this.action = action
        handlerOrState = state
        this.flag = flag
        listenerOrProfile = profileState
        styleOrAction = onAction
        this.callback = callback
    }

    override fun invoke(p0: Composer, p1: Int) {
        when (classId) {
            0 -> invokeMarkdownTextInput(p0, p1)
            else -> invokeProfileTopBar(p0, p1)
        }
    }

    private fun invokeMarkdownTextInput(p0: Composer, p1: Int) {
        val state = source as TextEditorState
        val handler = handlerOrState as Function1<*, *>?
        val style = styleOrAction as RichTextEditorStyle?
        val listener = listenerOrProfile as Function1<*, *>?
        if (p0.shouldExecute(p1 and 3 != 2, p1 and 1)) {
            // Throws ClassCastException if the stored state is any TextEditorState other than
            // Markdown.
            val markdownState = (state as TextEditorState.Markdown).state
            val typography: TypographyTokens = ElementTheme.typography
            val textSecondary = ElementTheme.getColors(p0).textSecondary
            // Uses or rather than || so both changed calls always run; each call consumes a slot,
            // and short-circuiting would misalign the remembered value read next.
            val changed = p0.changed(flag) or p0.changed(action)
            var remembered = p0.rememberedValue()
            // The focus request lambda is only recreated when its inputs change
            if (changed || remembered === Composer.Empty) {
                remembered = `ContextMenuUiKt$$ExternalSyntheticLambda4`(flag, action, 6)
                p0.updateRememberedValue(remembered)
            }
            val onRequestFocus = remembered as Function0<*>
            MarkdownTextInput_TgFrcIs(
                markdownState,
                text,
                textSecondary,
                callback,
                onRequestFocus,
                handler,
                style,
                listener,
                p0,
                0,
            )
        } else {
            p0.skipToGroupEnd()
        }
    }

    private fun invokeProfileTopBar(p0: Composer, p1: Int) {
        val presenceText = source as PresenceText?
        val state = handlerOrState as State<*>
        val profileState = listenerOrProfile as UserProfileState?
        val onAction = styleOrAction as Function0<*>?
        if (p0.shouldExecute(p1 and 3 != 2, p1 and 1)) {
            val subtitle = presenceText?.text
            val booleanValue = state.value as Boolean
            // When flag is true the top bar gets no click handler.
            val onClick = if (!flag) action else null
            // Caches the content lambda under a fixed key, so recomposition reuses it; the lambda
            // is built from profileState, onAction and callback.
            val content = rememberComposableLambda(
                -234498701,
                true,
                ElementCallScreenLambda8(profileState, onAction, callback, 26),
                p0,
            )
            TgProfileTopBar(text, subtitle, booleanValue, null, onClick, content, p0, 196608, 8)
        } else {
            p0.skipToGroupEnd()
        }
    }
}
