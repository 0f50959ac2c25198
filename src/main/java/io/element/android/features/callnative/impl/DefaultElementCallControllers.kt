package io.element.android.features.callnative.impl

class DefaultElementCallControllers
