package io.element.android.features.circles.impl

class CircleSender
