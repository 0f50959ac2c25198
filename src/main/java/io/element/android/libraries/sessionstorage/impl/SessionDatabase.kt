/*
 * An SQLiteOpenHelper for the session store; on first open it creates the single SessionData table
 * at version 1, whose columns match DatabaseSessionStore's COLUMNS order.
 */
package io.element.android.libraries.sessionstorage.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's session database: one SessionData table, one row per signed-in session.
 */
class SessionDatabase(context: Context, name: String? = NAME) : SQLiteOpenHelper(context, name, null, VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        // userId as primary key is what lets DatabaseSessionStore's INSERT OR REPLACE swap out a
        // user's earlier row.
        db.execSQL(
            """
            CREATE TABLE SessionData (
                userId TEXT NOT NULL PRIMARY KEY,
                deviceId TEXT NOT NULL,
                accessToken TEXT NOT NULL,
                homeserverUrl TEXT NOT NULL,
                loginTimestamp INTEGER NOT NULL,
                loginType TEXT NOT NULL,
                sessionPath TEXT NOT NULL,
                cachePath TEXT NOT NULL,
                lastUsageIndex INTEGER NOT NULL
            )
            """.trimIndent()
        )
    }

    /**
     * Upgrades run no statements, so raising VERSION changes only the stored version, not the
     * table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        /**
         * The constructor's name may be passed as null, which SQLiteOpenHelper treats as an
         * in-memory database.
         */
        const val NAME = "session_database.db"
        private const val VERSION = 1
    }
}
