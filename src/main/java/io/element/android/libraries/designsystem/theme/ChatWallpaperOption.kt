package io.element.android.libraries.designsystem.theme

/** The chat's preset wallpapers, each kept in the chat appearance store by its [id]. */
enum class ChatWallpaperOption(@JvmField val id: String) {
    DEFAULT("default"),
    ;

    companion object
}
