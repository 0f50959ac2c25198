package io.element.encrypteddb.utils

class ReplaceDatabaseKey {
    /**
     * R8 merged node factory holders into this class: the graph puts a node's presenter provider
     * here, and the node factories read it back.
     */
    @JvmField
    var databaseSecretProvider: Any? = null
}
