/*
 * Decides whether a file can be played as audio: first by its mime type, then by its file
 * extension when the mime type is missing, blank or generic binary.
 */
package io.element.android.libraries.musicplayer.api;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class MusicFiles {
    public static final Set extensions = ArraysKt.toSet(new String[]{"flac", "wav", "aiff", "aif", "m4a", "alac", "mp3", "ogg", "oga", "opus", "aac"});

    public static boolean isPlayable(String mimeType, String fileName) {
        fileName.getClass();
        // The prefix test is case-sensitive, so "Audio/mpeg" fails here and also skips the
        // extension fallback below.
        if (mimeType != null && StringsKt.startsWith(mimeType, "audio/", false)) {
            return true;
        }
        // Without a usable mime type, fall back to the file extension
        if (mimeType == null || StringsKt.isBlank(mimeType) || mimeType.equals("application/octet-stream")) {
            // For "Song.Final.MP3" the text after the last dot, "MP3", is lowercased to "mp3" and
            // matched; a name with no dot gets no match.
            String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
            extension.getClass();
            if (extensions.contains(extension)) {
                return true;
            }
        }
        return false;
    }
}
