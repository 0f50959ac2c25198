package io.element.android.libraries.matrix.impl.search

/** Message search over the SDK; its body is not in the tree. */
class RustMessageSearchService
