package io.element.android.features.rageshake.impl.screenshot

class DefaultScreenshotHolder
