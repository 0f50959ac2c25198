package io.element.android.libraries.androidutils.json

class DefaultJsonProvider
