/*
 * Email-screen event carrying a code string; two events are equal exactly when their value strings
 * are equal, and they hash the same way.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountEmailEvent$SetCode implements TgAccountEmailEvent {
    public final String value;

    public TgAccountEmailEvent$SetCode(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null value makes this equals, and hashCode below, throw NullPointerException, so build
        // the event with a non-null string.
        return (obj instanceof TgAccountEmailEvent$SetCode) && this.value.equals(((TgAccountEmailEvent$SetCode) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "SetCode(value=" + this.value + ")";
    }
}
