package io.element.android.libraries.imagepacks.impl

class DefaultImagePackSource
