package io.element.android.features.preferences.impl.advanced

/**
 * The chat appearance screen's state ([ChatAppearancePresenter]): the stored values, the wallpaper id never null
 * (ChatWallpaperOption.DEFAULT's when none is kept), the colours as ARGB ints.
 */
data class ChatAppearanceState(
    val messageTextSizeSp: Int,
    val bubbleCornerRadiusDp: Int,
    val chatWallpaperId: String,
    val chatWallpaperCustomColor: Int?,
    val chatBubbleColor: Int?,
    val chatAccentColor: Int?,
    val chatWallpaperImageUri: String?,
    val chatWallpaperGradient: String?,
    val chatListThreeLine: Boolean,
    val eventSink: (ChatAppearanceEvents) -> Unit,
)
