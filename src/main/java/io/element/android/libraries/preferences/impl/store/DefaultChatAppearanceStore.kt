package io.element.android.libraries.preferences.impl.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.preferences.api.store.ChatAppearance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The chat appearance's nine keys (ChatAppearancePresenter reads each through [DefaultChatAppearanceStore.get]).
@JvmField val messageTextSizeSpKey = intPreferencesKey("messageTextSizeSp")
@JvmField val bubbleCornerRadiusDpKey = intPreferencesKey("bubbleCornerRadiusDp")
@JvmField val chatWallpaperIdKey = stringPreferencesKey("chatWallpaperId")
@JvmField val chatWallpaperCustomColorKey = intPreferencesKey("chatWallpaperCustomColor")
@JvmField val chatBubbleColorKey = intPreferencesKey("chatBubbleColor")
@JvmField val chatAccentColorKey = intPreferencesKey("chatAccentColor")
@JvmField val chatWallpaperImageUriKey = stringPreferencesKey("chatWallpaperImageUri")
@JvmField val chatListThreeLineKey = booleanPreferencesKey("chatListThreeLine")
@JvmField val chatWallpaperGradientKey = stringPreferencesKey("chatWallpaperGradient")

/** The chat's look (text size, bubbles, wallpaper), kept in the preferences file "chat_appearance". */
class DefaultChatAppearanceStore(
    private val preferenceDataStoreFactory: DefaultPreferencesDataStoreFactory,
) {
    private val store get() = preferenceDataStoreFactory.create("chat_appearance")

    /** The value kept under [key], null while none is. */
    fun <T> get(key: Preferences.Key<T>): Flow<T?> = store.data.map { it[key] }

    /** Keeps [value] under [key]; null removes it. */
    suspend fun <T> set(key: Preferences.Key<T>, value: T?) {
        store.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    /** All nine values, with the defaults the settings screen shows (16 sp, 18 dp, one line in the chat list). */
    fun chatAppearanceFlow(): Flow<ChatAppearance> = store.data.map {
        ChatAppearance(
            messageTextSizeSp = it[messageTextSizeSpKey] ?: 16,
            bubbleCornerRadiusDp = it[bubbleCornerRadiusDpKey] ?: 18,
            chatWallpaperId = it[chatWallpaperIdKey],
            chatWallpaperCustomColorArgb = it[chatWallpaperCustomColorKey],
            chatBubbleColorArgb = it[chatBubbleColorKey],
            chatAccentColorArgb = it[chatAccentColorKey],
            chatWallpaperImageUri = it[chatWallpaperImageUriKey],
            chatListThreeLine = it[chatListThreeLineKey] ?: false,
            chatWallpaperGradient = it[chatWallpaperGradientKey],
        )
    }
}

/**
 * A stored value with its default in place of null: id 0 the chat list's three lines (false), 1 the bubble
 * corner radius (18 dp), 2 the message text size (16 sp).
 */
class `DefaultChatAppearanceStore$getChatListThreeLineFlow$$inlined$map$1`(
    private val upstream: Flow<Any?>,
    private val id: Int,
) : Flow<Any> by upstream.map({
    when (id) {
        0 -> it ?: false
        1 -> it ?: 18
        else -> it ?: 16
    }
})
