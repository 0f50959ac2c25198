/*
 * Stateless marker class whose shared object is INSTANCE.
 */
package io.element.android.libraries.musicplayer.impl;

public final class MusicAudibleToken {
    public static final MusicAudibleToken INSTANCE = new MusicAudibleToken();
}
