/*
 * Password-screen event carrying a password string; equality and hashing use only that string.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$SetPassword implements TgAccountPasswordEvent {
    public final String value;

    public TgAccountPasswordEvent$SetPassword(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null value would throw NullPointerException here and in hashCode, so callers must pass
        // a non-null string.
        return (obj instanceof TgAccountPasswordEvent$SetPassword) && this.value.equals(((TgAccountPasswordEvent$SetPassword) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "SetPassword(value=" + this.value + ")";
    }
}
