package io.element.android.libraries.matrix.api.media

/** Whether the timeline shows media previews: for all rooms, in private rooms only, or not at all. */
enum class MediaPreviewValue {
    On,
    Private,
    Off,
}
