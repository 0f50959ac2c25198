package io.element.android.libraries.matrix.api.room.join

/** Who may join a room: anyone, the invited, or those whose knock is let in. */
enum class JoinRule { PUBLIC, INVITE, KNOCK, PRIVATE }
