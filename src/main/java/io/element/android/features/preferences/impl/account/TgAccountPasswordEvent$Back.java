/*
 * Stateless password-screen event exposed as INSTANCE; equals accepts any object of this class, so
 * its fixed hashCode matches for all of them.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$Back implements TgAccountPasswordEvent {
    public static final TgAccountPasswordEvent$Back INSTANCE = new TgAccountPasswordEvent$Back();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountPasswordEvent$Back);
    }

    public int hashCode() {
        return 1508849999;
    }

    public String toString() {
        return "Back";
    }
}
