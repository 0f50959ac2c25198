package io.element.android.libraries.musicplayer.impl

/** The outcome of [AndroidMusicLibraryExporter.export]: the track was written, or refused for [Rejected.reason]. */
sealed interface MusicExportResult {
    data object Exported : MusicExportResult

    data class Rejected(val reason: MusicTrackRejectionReason) : MusicExportResult
}

/** Why a track was not exported. */
enum class MusicTrackRejectionReason {
    /** The device's music library can't be written. */
    LibraryShelfUnavailable,

    /** The track's file is not (fully) in the cache. */
    NotFullyDownloaded,
}
