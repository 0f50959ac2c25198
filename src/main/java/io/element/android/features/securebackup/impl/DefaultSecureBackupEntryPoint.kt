package io.element.android.features.securebackup.impl

import dev.zacsweers.metro.internal.Factory

class DefaultSecureBackupEntryPoint {
    /** The graph builds it only with id 0, this entry point. */
    class MetroFactory(
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any {
            return when (classId) {
                0 -> DefaultSecureBackupEntryPoint()
                else -> error("DefaultSecureBackupEntryPoint.MetroFactory: no product for classId $classId")
            }
        }
    }
}
