package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.internal.Factory

/** What the app tells about the Matrix SDK it runs on (the user agent names it). */
class RustSdkMetadata {
    /** R8-merged factory: [classId] 0 builds the metadata itself. */
    class MetroFactory(val classId: Int) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> RustSdkMetadata()
            else -> error("No product for id $classId")
        }
    }
}
