package io.element.android.features.space.impl

class DefaultSpaceEntryPoint
