package io.element.android.libraries.push.impl.impl

import android.content.Context

/**
 * The push database (push history), opened from the application context.
 */
class PushDatabaseImpl(
    private val context: Context,
)
