package io.element.android.libraries.matrix.impl.mxc

class DefaultMxcTools
