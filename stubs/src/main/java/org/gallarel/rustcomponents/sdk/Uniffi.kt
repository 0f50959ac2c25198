// Stand-in for the uniffi layer of the Matrix SDK's generated binding (org.gallarel.rustcomponents.sdk,
// the Kotlin side of the native matrix_sdk_ffi): the JNA declarations that the first commit's binding
// pieces (Client*Poll/Complete/Free objects, the FfiConverterSequence* converters) call, and only
// those. UniffiLib's native functions are bound by JNA to the library matrix_sdk_ffi on first use of
// UniffiLib (its object initializer), never at the loading of another class; that library can't be
// had here, so a call fails with UnsatisfiedLinkError. The converters are in FfiConverters.kt.
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A byte buffer that Rust allocated: [len] bytes at [data], of [capacity]; its bytes are big-endian. */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    /** The buffer's bytes, read in place; null for a buffer without data. */
    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }
}

/** Gives the buffer back to Rust, which allocated it; it must not be read afterwards. */
internal fun RustBuffer.ByValue.free() = UniffiLib.ffi_matrix_sdk_ffi_rustbuffer_free(this, UniffiRustCallStatus())

/** Where a Rust call reports how it ended: [code] 0 for success, an error's serialized form in [error_buf]. */
@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

/** Rust calls it with the poll's callback data once a future is ready or wants another poll. */
internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

/** The native functions of matrix_sdk_ffi that the binding's pieces call, bound on first use. */
internal object UniffiLib {
    init {
        Native.register(UniffiLib::class.java, "matrix_sdk_ffi")
    }

    external fun ffi_matrix_sdk_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Unit

    external fun ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    external fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(handle: Long): Unit

    external fun ffi_matrix_sdk_ffi_rust_future_poll_u64(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    external fun ffi_matrix_sdk_ffi_rust_future_complete_u64(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    external fun ffi_matrix_sdk_ffi_rust_future_free_u64(handle: Long): Unit

    external fun ffi_matrix_sdk_ffi_rust_future_poll_void(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit
    external fun ffi_matrix_sdk_ffi_rust_future_complete_void(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Unit
    external fun ffi_matrix_sdk_ffi_rust_future_free_void(handle: Long): Unit
}
