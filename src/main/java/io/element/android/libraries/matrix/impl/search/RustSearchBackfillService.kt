package io.element.android.libraries.matrix.impl.search

class RustSearchBackfillService
