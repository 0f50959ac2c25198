package io.element.android.features.lockscreen.impl.di

class LockScreenConfigBindingContainer
