/*
 * Two states of a track's offline copy: in progress or done.
 */
package io.element.android.libraries.musicplayer.api;

public enum MusicOfflineStatus {
    Saving,
    Saved
}
