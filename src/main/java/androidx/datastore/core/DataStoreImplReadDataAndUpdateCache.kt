/*
 * Runs a DataStoreImpl read and returns its outcome paired with the cache-update flag, turning any
 * thrown error into a ReadException instead of rethrowing it. Both methods stamp the result the
 * same way: with the coordinator's current version when the cache is being updated, otherwise with
 * the cachedVersion fixed at construction.
 */
package androidx.datastore.core

internal class DataStoreImplReadDataAndUpdateCache(private val impl: DataStoreImpl<Any?>, private val cachedVersion: Int) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun readDataAndUpdateCache(updateCache: Boolean): Pair<State<Any?>, Boolean> {
        return try {
            Pair(impl.readDataOrHandleCorruption(updateCache), updateCache)
        } catch (throwable: Throwable) {
            Pair(
                ReadException(
                    throwable,
                    if (updateCache) {
                        impl.coordinator.getVersion()
                    } else {
                        cachedVersion
                    }
                ),
                updateCache
            )
        }
    }

    suspend fun readDataScope(updateCache: Boolean): Data<Any?> {
        return impl.storageConnectionDelegate.value.readScope { readData() }.run {
            Data(
                this,
                this?.hashCode() ?: 0,
                if (updateCache) {
                    impl.coordinator.getVersion()
                } else {
                    cachedVersion
                }
            )
        }
    }
}
