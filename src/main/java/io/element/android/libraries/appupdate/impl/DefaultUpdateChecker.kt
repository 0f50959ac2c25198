package io.element.android.libraries.appupdate.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** What a check of the update source found. */
sealed interface AppUpdateCheck {
    /** A version newer than the installed one (and not put off with [DefaultUpdateChecker.dismiss]). */
    data class Available(val versionCode: Long, val versionName: String, val apkUrl: String, val sha256: String?) : AppUpdateCheck

    data object UpToDate : AppUpdateCheck

    /** The update source could not be read. */
    data object Failed : AppUpdateCheck
}

/**
 * Checks the update source's manifest ([ManifestJson]) at the address the system property
 * `larpgram.update.manifestUrl` gives: a higher versionCode than the installed one is offered, unless that
 * version was put off ([DismissedStateJson], kept in the app's files).
 */
class DefaultUpdateChecker(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val client = OkHttpClient()
    private val dismissedFile get() = File(context.filesDir, "app_update_dismissed.json")

    private val installedVersionCode: Long
        get() = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    suspend fun check(): AppUpdateCheck = withContext(dispatchers.io) {
        val manifest = runCatching {
            client.newCall(Request.Builder().url(manifestUrl()).build()).execute().use { response ->
                check(response.isSuccessful) { "The update source answered ${response.code}" }
                json.decodeFromString(ManifestJson.serializer(), response.body.string())
            }
        }.getOrNull() ?: return@withContext AppUpdateCheck.Failed
        val dismissed = runCatching { json.decodeFromString(DismissedStateJson.serializer(), dismissedFile.readText()).versionCode }.getOrDefault(0)
        if (manifest.versionCode > installedVersionCode && manifest.versionCode != dismissed) {
            AppUpdateCheck.Available(manifest.versionCode, manifest.versionName, manifest.apkUrl, manifest.sha256)
        } else {
            AppUpdateCheck.UpToDate
        }
    }

    /** Puts off the offer of [versionCode]: it isn't offered again, a later version is. */
    suspend fun dismiss(versionCode: Long) = withContext(dispatchers.io) {
        dismissedFile.writeText(json.encodeToString(DismissedStateJson.serializer(), DismissedStateJson(versionCode)))
    }

    private fun manifestUrl() = System.getProperty(MANIFEST_URL_PROPERTY) ?: DEFAULT_MANIFEST_URL

    companion object {
        const val MANIFEST_URL_PROPERTY = "larpgram.update.manifestUrl"
        const val DEFAULT_MANIFEST_URL = "http://localhost:8490/manifest.json"
    }
}
