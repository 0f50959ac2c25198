/*
 * Round-trips two room members through the sequence converter: the size it computes must match
 * exactly what write fills, and read must give back the equal list, consuming every byte.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

class FfiConverterSequenceTest {
    @Test
    fun `a member list written into its allocation size fills it and reads back whole`() {
        val members = listOf(
            RoomMember("@alice:localhost", "Alice", null),
            RoomMember("@bob:localhost", null, "mxc://localhost/ü"),
        )
        val buf = ByteBuffer.allocate(FfiConverterSequenceTypeRoomMember.allocationSize(members).toInt())
        FfiConverterSequenceTypeRoomMember.write(members, buf)
        assertEquals(0, buf.remaining())
        buf.flip()
        // getInt(0) reads the leading element count without moving the position.
        assertEquals(2, buf.getInt(0))
        assertEquals(members, FfiConverterSequenceTypeRoomMember.read(buf))
        assertEquals(0, buf.remaining())
    }
}
