/*
 * Holds one snapshot of chat display settings as read-only values: text size in sp, corner radius
 * in dp, optional ARGB colors, wallpaper id, image URI or gradient, and chat-list line mode.
 */
package io.element.android.libraries.preferences.api.store

data class ChatAppearance(
    val messageTextSizeSp: Int,
    val bubbleCornerRadiusDp: Int,
    val chatWallpaperId: String?,
    val chatWallpaperCustomColorArgb: Int?,
    val chatBubbleColorArgb: Int?,
    val chatAccentColorArgb: Int?,
    val chatWallpaperImageUri: String?,
    val chatListThreeLine: Boolean,
    val chatWallpaperGradient: String?,
)
