package io.element.android.libraries.matrix.api.core

object MatrixPatterns {
    /**
     * A room id is `!opaque_id:server_name`: a sigil, a non-empty local part, a colon and a
     * non-empty server name.
     */
    fun isRoomId(str: String?): Boolean {
        if (str == null || !str.startsWith("!")) return false
        val colon = str.indexOf(':')
        return colon > 1 && colon < str.length - 1
    }
}
