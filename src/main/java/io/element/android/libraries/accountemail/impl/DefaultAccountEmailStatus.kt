package io.element.android.libraries.accountemail.impl

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

/**
 * Whether the account has an e-mail address (the account server's third-party ids), and the e-mail
 * banner's state: hidden until a time ([BannerStateJson]), kept in the app's preferences per account.
 */
class DefaultAccountEmailStatus(
    private val sessionApi: DefaultAccountSessionApi,
    private val sessionId: String,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private val store by lazy { preferencesDataStoreFactory.create("larpgram_account_email") }
    private val key get() = stringPreferencesKey("banner_$sessionId")

    /** True when an e-mail is set, and when the server could not tell (the banner then stays away). */
    suspend fun hasEmail(): Boolean {
        val threePids = sessionApi.threePids().getOrNull() ?: return true
        return threePids.any { it.medium == "email" && it.address.isNotBlank() }
    }

    suspend fun isBannerHidden(): Boolean {
        val state = store.data.first()[key]?.let { runCatching { Json.decodeFromString(BannerStateJson.serializer(), it) }.getOrNull() }
            ?: BannerStateJson()
        return clock() < state.hiddenUntil
    }

    /** The account's address as this session last confirmed it: a change is a reason to ask [hasEmail] again. */
    fun sessionEmailChange(): Flow<AccountEmail> = sessionApi.emailChange()

    /** Hides the banner for [HIDE_FOR_MILLIS]. */
    suspend fun hideBanner() {
        val state = BannerStateJson(hiddenUntil = clock() + HIDE_FOR_MILLIS)
        store.edit { it[key] = Json.encodeToString(BannerStateJson.serializer(), state) }
    }

    companion object {
        const val HIDE_FOR_MILLIS = 7 * 24 * 60 * 60 * 1000L
    }
}
