/*
 * Pairs the networks allowed for auto-download with an optional size cap in bytes.
 */
package io.element.android.libraries.musicplayer.api

data class MusicAutoDownload(
    val network: Network,
    val maxSizeBytes: Long?,
) {
    enum class Network { Off, WifiOnly, WifiAndCellular }

    companion object {
        private const val MiB = 1024L * 1024L
        val Default = MusicAutoDownload(
            network = Network.WifiOnly,
            maxSizeBytes = 50 * MiB,
        )
        /**
         * Null comes first, then 10, 50, 100 and 300 MiB converted to bytes.
         */
        val sizeOptions: List<Long?> = listOf<Long?>(null) + listOf(10L, 50L, 100L, 300L).map { it * MiB }
    }
}
