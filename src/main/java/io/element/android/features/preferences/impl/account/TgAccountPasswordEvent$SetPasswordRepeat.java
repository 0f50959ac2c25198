/*
 * Password-screen event carrying the repeated password string, compared and hashed by that string
 * alone.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$SetPasswordRepeat implements TgAccountPasswordEvent {
    public final String value;

    public TgAccountPasswordEvent$SetPasswordRepeat(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is plain string equality on value; a null value throws NullPointerException
        // here and in hashCode below.
        return (obj instanceof TgAccountPasswordEvent$SetPasswordRepeat) && this.value.equals(((TgAccountPasswordEvent$SetPasswordRepeat) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "SetPasswordRepeat(value=" + this.value + ")";
    }
}
