/*
 * Restart lambda for the media viewer top bar. It captures every argument of TgMediaViewerTopBar
 * at construction and, when invoked, repeats that call with the supplied Composer. Neither the
 * incoming p2 nor the constructor's _changed is forwarded; each call passes updateChangedFlags(1)
 * instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.libraries.mediaviewer.impl.viewer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes the top bar when its scope recomposes.
class TgMediaViewerChromeLambda4 : Function2<Composer, Int, Unit> {
    constructor(_data: MediaViewerPageData.MediaViewerData, key: Pair<*, *>?, _title: Boolean, _text: Function0<Unit>, _messageTime: Function0<Unit>, _senderId: Function0<Unit>, _messageId: Function0<Unit>, _key: Function0<Unit>?, _chatId: Function0<Unit>?, isPrepared: Boolean, _changed: Int) {
        this.data = _data;
        this.key = key;
        this.title = _title;
        this.onClose = _text;
        this.onForward = _messageTime;
        this.onShare = _senderId;
        this.onInfo = _messageId;
        this.onDelete = _key;
        this.onJumpToMessage = _chatId;
        this.showJumpToMessages = isPrepared;
    }

    private val data: MediaViewerPageData.MediaViewerData
    private val key: Pair<*, *>?
    private val title: Boolean
    private val onClose: Function0<Unit>
    private val onForward: Function0<Unit>
    private val onShare: Function0<Unit>
    private val onInfo: Function0<Unit>
    private val onDelete: Function0<Unit>?
    private val onJumpToMessage: Function0<Unit>?
    private val showJumpToMessages: Boolean

    override fun invoke(p1: Composer, p2: Int) {
        TgMediaViewerTopBar(data, key, title, onClose, onForward, onShare, onInfo, onDelete, onJumpToMessage, showJumpToMessages, p1, updateChangedFlags(1))
    }
}
