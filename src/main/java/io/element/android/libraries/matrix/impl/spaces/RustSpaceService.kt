package io.element.android.libraries.matrix.impl.spaces

/** The session's space service over the SDK; its body is not in the tree. */
class RustSpaceService
