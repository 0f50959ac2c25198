// Stand-in for the converters of the Matrix SDK's generated binding (uniffi, the Kotlin side of the
// native matrix_sdk_ffi) that the first commit's pieces call: how a value is read from and written to
// a big-endian byte buffer (a string as its Int32 UTF-8 length and bytes, an optional as a 0/1 byte
// before the value, an enum as its Int32 variant number from 1, a record as its fields in order), and
// lifting a value out of a RustBuffer that Rust returned. Element converters exist for the stand-in's
// own types (Membership, RoomMember, PollAnswer) with their fields. The JNA layer is in Uniffi.kt.
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/** A type carried across in a RustBuffer; lifting reads the value and gives the buffer back to Rust. */
interface FfiConverterRustBuffer<KotlinType> {
    fun allocationSize(value: KotlinType): ULong
    fun read(buf: ByteBuffer): KotlinType
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lift(value: RustBuffer.ByValue): KotlinType {
        try {
            return read(value.asByteBuffer()!!)
        } finally {
            value.free()
        }
    }
}

object FfiConverterString {
    /** A lifted string is the buffer's bytes, with no length before them. */
    fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()?.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            value.free()
        }
    }

    fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    fun allocationSize(value: String): ULong = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? = if (buf.get().toInt() == 0) null else FfiConverterString.read(buf)

    override fun allocationSize(value: String?): ULong =
        if (value == null) 1UL else 1UL + FfiConverterString.allocationSize(value)

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}

object FfiConverterFloat {
    fun read(buf: ByteBuffer): Float = buf.getFloat()

    fun allocationSize(value: Float): ULong = 4UL

    fun write(value: Float, buf: ByteBuffer) {
        buf.putFloat(value)
    }
}

/** Rust's u64 comes as a Long. */
object FfiConverterULong {
    fun lift(value: Long): ULong = value.toULong()
}

object FfiConverterTypeMembership : FfiConverterRustBuffer<Membership> {
    override fun read(buf: ByteBuffer): Membership = Membership.entries[buf.getInt() - 1]

    override fun allocationSize(value: Membership): ULong = 4UL

    override fun write(value: Membership, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

object FfiConverterTypeRoomMember : FfiConverterRustBuffer<RoomMember> {
    override fun read(buf: ByteBuffer): RoomMember =
        RoomMember(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf), FfiConverterOptionalString.read(buf))

    override fun allocationSize(value: RoomMember): ULong =
        FfiConverterString.allocationSize(value.userId) +
            FfiConverterOptionalString.allocationSize(value.displayName) +
            FfiConverterOptionalString.allocationSize(value.avatarUrl)

    override fun write(value: RoomMember, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
    }
}

object FfiConverterTypePollAnswer : FfiConverterRustBuffer<PollAnswer> {
    override fun read(buf: ByteBuffer): PollAnswer = PollAnswer(FfiConverterString.read(buf), FfiConverterString.read(buf))

    override fun allocationSize(value: PollAnswer): ULong =
        FfiConverterString.allocationSize(value.id) + FfiConverterString.allocationSize(value.text)

    override fun write(value: PollAnswer, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.text, buf)
    }
}
