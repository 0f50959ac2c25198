package io.element.encrypteddb.utils

import dev.zacsweers.metro.Provider

/**
 * The class R8 kept for a merged one-provider holder: node factories read their node's dependency
 * from [databaseSecretProvider].
 */
class ReplaceDatabaseKey(@JvmField val databaseSecretProvider: Provider<*>)
