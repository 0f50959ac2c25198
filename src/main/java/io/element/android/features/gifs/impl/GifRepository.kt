package io.element.android.features.gifs.impl

class GifRepository
