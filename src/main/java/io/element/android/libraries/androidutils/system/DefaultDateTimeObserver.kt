package io.element.android.libraries.androidutils.system

class DefaultDateTimeObserver
