package io.element.android.features.callnative.impl

/** The native call picture-in-picture, over the app's [elementCallControllers]. */
class NativeCallPip(
    private val elementCallControllers: DefaultElementCallControllers,
)
