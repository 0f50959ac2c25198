package io.element.android.libraries.matrix.impl.room.alias

/** Room alias checks for the join-by-address screen; built by the graph. */
class DefaultRoomAliasHelper {
    /** Whether [roomAlias] has an alias's form, `#localpart:server`. */
    fun isRoomAliasValid(roomAlias: String): Boolean = ROOM_ALIAS.matches(roomAlias)

    private companion object {
        // The localpart holds no ':' nor whitespace; the server name is a host with an optional port.
        val ROOM_ALIAS = Regex("^#[^:\\s]+:[A-Za-z0-9.\\-]+(:[0-9]{1,5})?$")
    }
}
