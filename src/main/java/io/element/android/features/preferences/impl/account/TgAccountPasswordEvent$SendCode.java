/*
 * Data-free password-screen event reached through INSTANCE; any two objects of this class compare
 * equal, so the fixed hashCode agrees with equals.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$SendCode implements TgAccountPasswordEvent {
    public static final TgAccountPasswordEvent$SendCode INSTANCE = new TgAccountPasswordEvent$SendCode();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountPasswordEvent$SendCode);
    }

    public int hashCode() {
        return -1106006531;
    }

    public String toString() {
        return "SendCode";
    }
}
