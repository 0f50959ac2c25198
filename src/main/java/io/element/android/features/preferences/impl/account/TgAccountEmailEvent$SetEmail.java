/*
 * Email-screen event carrying an email string, compared and hashed by that string alone.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountEmailEvent$SetEmail implements TgAccountEmailEvent {
    public final String value;

    public TgAccountEmailEvent$SetEmail(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // value must be non-null, because equals and hashCode call its methods directly and would
        // throw NullPointerException on null.
        return (obj instanceof TgAccountEmailEvent$SetEmail) && this.value.equals(((TgAccountEmailEvent$SetEmail) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "SetEmail(value=" + this.value + ")";
    }
}
