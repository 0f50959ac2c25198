package io.element.android.libraries.androidutils.clipboard

class AndroidClipboardHelper
