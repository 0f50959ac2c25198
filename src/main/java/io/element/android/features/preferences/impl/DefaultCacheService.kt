package io.element.android.features.preferences.impl

import dev.zacsweers.metro.internal.Factory

/** The app's cache service; built once by the app graph. */
class DefaultCacheService {
    /**
     * Shared factory for objects without dependencies; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        /**
         * Chooses which object invoke builds. An id without a branch falls through to the else
         * branch, which fails.
         */
        val classId: Int,
    ) : Factory<Any> {
        /** Each call returns a new object. */
        override fun invoke(): Any {
            return when (classId) {
                0 -> DefaultCacheService()
                1 -> DefaultPreferencesEntryPoint()
                else -> error("DefaultCacheService.MetroFactory: no product for classId $classId")
            }
        }
    }
}
