package io.element.android.libraries.matrixmedia.impl

/** Holds the image loaders; the not-logged-in flow is given one and calls none of its members. */
class DefaultImageLoaderHolder
