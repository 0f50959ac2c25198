package io.element.android.services.appnavstate.impl

import android.content.Context

class DefaultAppForegroundStateService(
    private val context: Context,
)
