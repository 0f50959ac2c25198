package io.element.android.x

class ElementXApplication
