package io.element.android.features.preferences.impl.advanced

import io.element.android.libraries.designsystem.theme.ChatWallpaperOption
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.libraries.preferences.impl.store.chatWallpaperCustomColorKey
import io.element.android.libraries.preferences.impl.store.chatWallpaperGradientKey
import io.element.android.libraries.preferences.impl.store.chatWallpaperIdKey
import io.element.android.libraries.preferences.impl.store.chatWallpaperImageUriKey

/** What the chat appearance screen asks of [ChatAppearancePresenter]. */
sealed interface ChatAppearanceEvents {
    /** A preset wallpaper: it replaces a custom colour, picture or gradient. */
    data class SetWallpaper(val option: ChatWallpaperOption) : ChatAppearanceEvents

    /** The colour picker's colour (ARGB) as the chat's background. */
    data class SetWallpaperCustomColor(val argb: Int) : ChatAppearanceEvents
}

/** Keeps the event's choice in [store]. */
suspend fun apply(event: ChatAppearanceEvents, store: DefaultChatAppearanceStore) {
    when (event) {
        is ChatAppearanceEvents.SetWallpaper -> {
            store.set(chatWallpaperIdKey, event.option.id)
            store.set(chatWallpaperCustomColorKey, null)
            store.set(chatWallpaperImageUriKey, null)
            store.set(chatWallpaperGradientKey, null)
        }
        is ChatAppearanceEvents.SetWallpaperCustomColor -> store.set(chatWallpaperCustomColorKey, event.argb)
    }
}
