package io.element.android.libraries.keyescrow.impl

class DefaultLocalRecoveryKeyStore
