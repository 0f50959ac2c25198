package io.element.android.libraries.mediaupload.impl

class ImageCompressor
