/*
 * Password-screen event carrying a code string, equal to another exactly when both value strings
 * are equal.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$SetCode implements TgAccountPasswordEvent {
    public final String value;

    public TgAccountPasswordEvent$SetCode(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Both equals and hashCode call methods on value, so a null value throws
        // NullPointerException.
        return (obj instanceof TgAccountPasswordEvent$SetCode) && this.value.equals(((TgAccountPasswordEvent$SetCode) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "SetCode(value=" + this.value + ")";
    }
}
