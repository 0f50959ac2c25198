package io.element.android.features.lockscreen.impl

/** The lock screen's configuration; its values are not in the tree. */
class LockScreenConfig
