package io.element.android.libraries.matrix.impl.encryption

class RustEncryptionService
