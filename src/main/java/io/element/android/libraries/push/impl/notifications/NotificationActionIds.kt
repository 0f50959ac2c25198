/*
 * Holds the app's build metadata as its only dependency and declares no members.
 */
package io.element.android.libraries.push.impl.notifications

import io.element.android.libraries.core.meta.BuildMeta

class NotificationActionIds(
    private val buildMeta: BuildMeta,
)
