package io.element.android.libraries.musicplayer.api

/**
 * Best-effort parsing of a raw audio filename into a track title and optional artist.
 * Pure Kotlin; no platform dependencies.
 */
object MusicFilenames {
    data class Parsed(val title: String, val artist: String?)

    private val trackNumber = Regex("""^\d{1,3}\s*[-._)]\s*""")

    /**
     * For example, "03 - Artist - Song.mp3" becomes artist "Artist" and title "Song". With limit
     * 2, any later " - " stays in the title.
     */
    fun parse(input: String): Parsed {
        var s = input
        // 1. strip extension, keeping the previous value if nothing would remain
        s = s.substringBeforeLast('.', s).trim().ifEmpty { s }
        // 2. strip leading track numbering, keeping the previous value if nothing would remain
        s = trackNumber.replaceFirst(s, "").trim().ifEmpty { s }
        // 3. split on first " - "
        val parts = s.split(" - ", limit = 2).map { it.trim() }
        /**
         * If either side of the split is empty, the whole string becomes the title and the artist
         * is null.
         */
        return if (parts.size == 2 && parts[0].isNotEmpty() && parts[1].isNotEmpty()) {
            Parsed(title = parts[1], artist = parts[0])
        } else {
            Parsed(title = s, artist = null)
        }
    }
}
