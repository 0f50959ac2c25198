package io.element.android.call.impl

import android.content.Context

/** What a call needs of the device: the application [context], for its foreground service. */
class ElementCallPlatform(val context: Context)
