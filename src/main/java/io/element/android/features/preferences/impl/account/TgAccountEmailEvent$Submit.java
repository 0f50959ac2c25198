/*
 * Data-free email-screen event reached through INSTANCE; class-only equality keeps its constant
 * hashCode consistent for any instance of the class.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountEmailEvent$Submit implements TgAccountEmailEvent {
    public static final TgAccountEmailEvent$Submit INSTANCE = new TgAccountEmailEvent$Submit();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountEmailEvent$Submit);
    }

    public int hashCode() {
        return -655579089;
    }

    public String toString() {
        return "Submit";
    }
}
