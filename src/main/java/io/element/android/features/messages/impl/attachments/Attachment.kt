package io.element.android.features.messages.impl.attachments

import io.element.android.libraries.mediaviewer.api.local.LocalMedia

/** Something picked to send to the room, shown first in the attachments preview. */
sealed interface Attachment {
    /** A photo or video; [sendAsFile] sends it as a plain file, without the quality choice. */
    data class Media(val localMedia: LocalMedia, val sendAsFile: Boolean) : Attachment
}
