package io.element.android.features.preferences.impl.devices

/** The devices (sessions) screen's presenter. */
class TgDevicesPresenter
