package io.element.android.features.securebackup.impl

class DefaultSecureBackupEntryPoint
