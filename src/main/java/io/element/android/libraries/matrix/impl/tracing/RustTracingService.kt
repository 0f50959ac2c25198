package io.element.android.libraries.matrix.impl.tracing

class RustTracingService
