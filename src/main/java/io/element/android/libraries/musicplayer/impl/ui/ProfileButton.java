/*
 * Enumerates three fixed states, Hidden, Add and Remove, compared by identity.
 */
package io.element.android.libraries.musicplayer.impl.ui;

public enum ProfileButton {
    Hidden,
    Add,
    Remove;
}
