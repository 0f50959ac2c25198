/*
 * Downloads an offered APK into the cache, checks its SHA-256 against the one the manifest gave,
 * and opens the system installer on it, all on the io dispatcher. A download error gives Failed
 * and a hash mismatch gives Damaged. Started means only that the install screen was asked for.
 */
package io.element.android.libraries.appupdate.impl

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest

/**
 * Installs app updates (MatrixSessionCache.MetroFactory id 16): downloads the offered APK, checks it against the
 * manifest's SHA-256 and hands it to the system's package installer.
 */
class DefaultUpdateInstaller(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
) {
    /** What came of an [install]. */
    enum class Result { Started, Damaged, Failed }

    suspend fun install(update: AppUpdateCheck.Available): Result = withContext(dispatchers.io) {
        val apk = File(context.cacheDir, "update-${update.versionCode}.apk")
        // Any exception from the request, a non-success status or the write turns into false here.
        val downloaded = runCatching {
            OkHttpClient().newCall(Request.Builder().url(update.apkUrl).build()).execute().use { response ->
                check(response.isSuccessful)
                apk.writeBytes(response.body.bytes())
            }
        }.isSuccess
        if (!downloaded) return@withContext Result.Failed
        // Each byte of the digest becomes two lowercase hex digits, with a negative byte taken as
        // unsigned (-1 gives ff), so 32 bytes give 64 characters.
        val sha256 = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        // A null manifest hash skips the check, and case is ignored, so an uppercase hash still
        // matches.
        if (update.sha256 != null && !update.sha256.equals(sha256, ignoreCase = true)) {
            apk.delete()
            return@withContext Result.Damaged
        }
        // If no file provider serves this path, a plain file Uri is used instead.
        val uri = runCatching { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk) }
            .getOrElse { android.net.Uri.fromFile(apk) }
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION),
        )
        Result.Started
    }
}
