/*
 * An empty class that holds no state and does nothing.
 */
package io.element.android.features.preferences.impl.moderation

class MediaPreviewConfigMigration
