package io.element.android.features.lockscreen.impl.unlock.activity

class PinUnlockActivity
