package io.element.android.libraries.sessionstorage.impl

import android.database.Cursor
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.LoginType
import io.element.android.libraries.sessionstorage.api.SessionData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

/**
 * Keeps the signed-in sessions in the [SessionDatabase], off the main thread.
 */
class DatabaseSessionStore(
    private val database: SessionDatabase,
    private val dispatchers: CoroutineDispatchers,
) {
    /** Stores [sessionData] (replacing a session of the same user) as the latest session. */
    suspend fun addSession(sessionData: SessionData) = withContext(dispatchers.io) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            val nextIndex = db.rawQuery("SELECT MAX(lastUsageIndex) FROM SessionData", null).use { cursor ->
                cursor.moveToFirst()
                if (cursor.isNull(0)) 0L else cursor.getLong(0) + 1
            }
            db.execSQL(
                "INSERT OR REPLACE INTO SessionData ($COLUMNS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(
                    sessionData.userId,
                    sessionData.deviceId,
                    sessionData.accessToken,
                    sessionData.homeserverUrl,
                    sessionData.loginTimestamp,
                    sessionData.loginType.name,
                    sessionData.sessionPath,
                    sessionData.cachePath,
                    nextIndex,
                ),
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private val removedSessions = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** The user ids of the sessions removed ([removeSession]), as they are removed. */
    val sessionRemoved: SharedFlow<String> = removedSessions.asSharedFlow()

    /** Drops the session of [sessionId] (signed out). */
    suspend fun removeSession(sessionId: String) {
        withContext(dispatchers.io) {
            database.writableDatabase.execSQL("DELETE FROM SessionData WHERE userId = ?", arrayOf<Any>(sessionId))
        }
        removedSessions.emit(sessionId)
    }

    suspend fun getSession(sessionId: String): SessionData? = query("WHERE userId = ?", arrayOf(sessionId)).firstOrNull()

    /** The session stored or used last, null when no session is stored. */
    suspend fun getLatestSession(): SessionData? = query("ORDER BY lastUsageIndex DESC LIMIT 1", null).firstOrNull()

    /** Every stored session, in the order they were stored (a session stored again moves last). */
    suspend fun getAllSessions(): List<SessionData> = query("ORDER BY rowid", null)

    private suspend fun query(clause: String, args: Array<String>?): List<SessionData> = withContext(dispatchers.io) {
        database.readableDatabase.rawQuery("SELECT $COLUMNS FROM SessionData $clause", args).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.toSessionData()) }
        }
    }

    private fun Cursor.toSessionData() = SessionData(
        userId = getString(0),
        deviceId = getString(1),
        accessToken = getString(2),
        homeserverUrl = getString(3),
        loginTimestamp = getLong(4),
        loginType = LoginType.valueOf(getString(5)),
        sessionPath = getString(6),
        cachePath = getString(7),
        lastUsageIndex = getLong(8),
    )

    private companion object {
        const val COLUMNS =
            "userId, deviceId, accessToken, homeserverUrl, loginTimestamp, loginType, sessionPath, cachePath, lastUsageIndex"
    }
}
