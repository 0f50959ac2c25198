/*
 * Implements the push API's foreground-service manager interface and holds only a context, with no
 * members declared in its body.
 */
package io.element.android.libraries.push.impl.push

import android.content.Context
import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager

class DefaultFetchPushForegroundServiceManager(
    private val context: Context,
) : FetchPushForegroundServiceManager
