/*
 * Holds the content lambdas for the media viewer chrome. One constructor captures the menu
 * callbacks and flags and sets kind 0; the other captures the download and video arguments and
 * sets kind 1. invoke branches on kind, and each instance reads only the fields its own
 * constructor filled, so the rest keep their null or false defaults. In the menu branch, each item
 * turns its callback into a click action stored in the composition. The video branch wraps its
 * arguments in a remembered composable lambda and hands it to ProtectedView.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.material3.`ChipKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import coil3.util.LifecyclesKt
import io.element.android.features.home.impl.TgHomeViewKtAction
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.ui.media.contentvalidation.NoopContentValidationState

// Kind 0 draws the options menu items, kind 1 draws the protected video content.
class TgMediaViewerChromeLambda3 : Function3<Any?, GapComposer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: GapComposer, p3: Int) {
        if (kind == 0) {
            // shouldExecute takes whether the incoming change flags mark anything as changed, plus
            // the low bit of p3. When it returns false, the whole menu is skipped through
            // skipToGroupEnd and the previous output is kept.
            if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                val state = state
                val empty = Composer.Empty
                val onCopy = onCopy
                // Copy and save are shown only when their callback is non-null. A null callback
                // leaves the item out entirely.
                if (onCopy != null) {
                    // Each branch opens a replace group with its own key, and the hidden branch
                    // closes an empty one at once. This keeps remembered slots for later items
                    // aligned when one item appears or disappears between recompositions.
                    p2.startReplaceGroup(1027600017)
                    val changed = p2.changed(onCopy)
                    var onClick = p2.rememberedValue()
                    // On first composition the slot holds Composer.Empty, so the action is built.
                    // After that it is reused until onCopy changes; state is captured but not part
                    // of this check.
                    if (changed || onClick === empty) {
                        // Each item passes its own trailing number to TgHomeViewKtAction along
                        // with the callback and the shared state: 18 here, 19 for save, 15 and 16
                        // for the two share items, 17 for report.
                        onClick = TgHomeViewKtAction(onCopy, state, 18)
                        p2.updateRememberedValue(onClick)
                    }
                    IconKt.DropdownMenuItem(MediaCopySenderKt.copyMenuText, onClick as Function0<Unit>, null, MediaCopySenderKt.copyMenuIcon, null, false, null, p2, 3078, 116)
                    p2.end(false)
                } else {
                    p2.startReplaceGroup(1028045921)
                    p2.end(false)
                }
                val onSave = onSave
                if (onSave != null) {
                    p2.startReplaceGroup(1028108758)
                    val changed = p2.changed(onSave)
                    var onClick = p2.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = TgHomeViewKtAction(onSave, state, 19)
                        p2.updateRememberedValue(onClick)
                    }
                    IconKt.DropdownMenuItem(MediaCopySenderKt.saveMenuText, onClick as Function0<Unit>, null, MediaCopySenderKt.saveMenuIcon, null, false, null, p2, 3078, 116)
                    p2.end(false)
                } else {
                    p2.startReplaceGroup(1028549857)
                    p2.end(false)
                }
                // One showShare flag gates two items inside a single group. Each of the two
                // actions is remembered in its own consecutive slot.
                if (showShare) {
                    p2.startReplaceGroup(1028616290)
                    val onShare = onShare
                    val changed = p2.changed(onShare)
                    var onClick = p2.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = TgHomeViewKtAction(onShare, state, 15)
                        p2.updateRememberedValue(onClick)
                    }
                    // Share, secondary share and report pass showDelete in the argument where copy
                    // and save pass false. Their last argument is 84 instead of 116.
                    IconKt.DropdownMenuItem(MediaCopySenderKt.shareMenuText, onClick as Function0<Unit>, null, MediaCopySenderKt.shareMenuIcon, null, showDelete, null, p2, 3078, 84)
                    val onShareSecondary = onShareSecondary
                    val changedSecondary = p2.changed(onShareSecondary)
                    var onClickSecondary = p2.rememberedValue()
                    if (changedSecondary || onClickSecondary === empty) {
                        onClickSecondary = TgHomeViewKtAction(onShareSecondary, state, 16)
                        p2.updateRememberedValue(onClickSecondary)
                    }
                    IconKt.DropdownMenuItem(MediaCopySenderKt.shareSecondaryMenuText, onClickSecondary as Function0<Unit>, null, MediaCopySenderKt.shareSecondaryMenuIcon, null, showDelete, null, p2, 3078, 84)
                    p2.end(false)
                } else {
                    p2.startReplaceGroup(1029507137)
                    p2.end(false)
                }
                if (showReport) {
                    p2.startReplaceGroup(1029560457)
                    val onReport = onReport
                    val changed = p2.changed(onReport)
                    var onClick = p2.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = TgHomeViewKtAction(onReport, state, 17)
                        p2.updateRememberedValue(onClick)
                    }
                    IconKt.DropdownMenuItem(MediaCopySenderKt.reportMenuText, onClick as Function0<Unit>, null, MediaCopySenderKt.reportMenuIcon, null, showDelete, null, p2, 3078, 84)
                    p2.end(false)
                } else {
                    p2.startReplaceGroup(1030044801)
                    p2.end(false)
                }
            } else {
                p2.skipToGroupEnd()
            }
            return
        }
        // Kind 1 uses the same skip check as the menu branch before building the protected view.
        if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
            // The composable lambda is remembered under a fixed key. It bundles the download state
            // and cancel callback, onDeleteClick, the video content, caption, content-validation
            // state and showShareButton.
            val protectedContent = Expect_jvmKt.rememberComposableLambda(145196583, true, `ChipKt$$ExternalSyntheticLambda4`(isDownloading, onCancelDownload, onDeleteClick, content, caption, contentState, showShareButton), p2)
            // showBanner and onEdit go straight to ProtectedView. Every other kind-1 field reaches
            // it only through the wrapped lambda.
            LifecyclesKt.ProtectedView(showBanner, onEdit, null, protectedContent, p2, 3072)
        } else {
            p2.skipToGroupEnd()
        }
    }

    /**
     * Kind-0 constructor: the menu callbacks, visibility flags and the MutableState that every
     * menu action receives.
     */
    constructor(_text: Function0<Unit>?, _isPrepared: Function0<Unit>?, _progress: Boolean, _text2: Function0<Unit>?, _delete: Boolean, _key: Function0<Unit>?, _text3: Boolean, _options: Function0<Unit>?, _state: MutableState<*>?) {
        this.kind = 0;
        onCopy = _text;
        onSave = _isPrepared;
        showShare = _progress;
        onShare = _text2;
        showDelete = _delete;
        onShareSecondary = _key;
        showReport = _text3;
        onReport = _options;
        state = _state;
    }

    private var onCopy: Function0<Unit>? = null
    private var onSave: Function0<Unit>? = null
    private var showShare: Boolean = false
    private var onShare: Function0<Unit>? = null
    private var showDelete: Boolean = false
    private var onShareSecondary: Function0<Unit>? = null
    private var showReport: Boolean = false
    private var onReport: Function0<Unit>? = null
    private var state: MutableState<*>? = null
    /**
     * Assigned once by whichever constructor runs and read at the top of invoke, so an instance
     * never switches mode.
     */
    private val kind: Int
    private var onEdit: Function0<Unit>? = null
    private var content: TimelineItemVideoContent? = null
    private var caption: String? = null

    /**
     * Kind-1 constructor: fills onEdit, content and caption plus the fields declared below it,
     * leaving the menu fields unset.
     */
    constructor(_showProgress: Boolean, _onDownloadClick: Function0<Unit>?, _isDownloading: Boolean, _onCancelDownload: Function0<Unit>?, _text: Function0<Unit>?, _video: TimelineItemVideoContent?, _visibility: String?, _placeholder: NoopContentValidationState?, _showShareButton: Boolean) {
        this.kind = 1;
        showBanner = _showProgress;
        onEdit = _onDownloadClick;
        isDownloading = _isDownloading;
        onCancelDownload = _onCancelDownload;
        onDeleteClick = _text;
        content = _video;
        caption = _visibility;
        contentState = _placeholder;
        showShareButton = _showShareButton;
    }

    private var showBanner: Boolean = false
    private var isDownloading: Boolean = false
    private var onCancelDownload: Function0<Unit>? = null
    private var onDeleteClick: Function0<Unit>? = null
    private var contentState: NoopContentValidationState? = null
    private var showShareButton: Boolean = false
}
