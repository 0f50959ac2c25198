package io.element.encrypteddb.utils

class ReplaceDatabaseKey {
    /**
     * Holder the graph fills after construction: node factories read one provider back from
     * [databaseSecretProvider].
     */
    @JvmField
    var databaseSecretProvider: Any? = null
}
