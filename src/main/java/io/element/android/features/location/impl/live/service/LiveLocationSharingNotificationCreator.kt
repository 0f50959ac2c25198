package io.element.android.features.location.impl.live.service

import android.content.Context
import io.element.android.libraries.core.meta.BuildMeta

/** The live location service's notification creator, over the application [context]. */
class LiveLocationSharingNotificationCreator(
    private val context: Context,
    private val buildMeta: BuildMeta,
)
