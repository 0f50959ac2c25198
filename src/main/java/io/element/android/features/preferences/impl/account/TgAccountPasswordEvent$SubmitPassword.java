/*
 * Password-screen event without data, shared as INSTANCE; equals checks only the class, so every
 * instance matches and shares the constant hashCode.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$SubmitPassword implements TgAccountPasswordEvent {
    public static final TgAccountPasswordEvent$SubmitPassword INSTANCE = new TgAccountPasswordEvent$SubmitPassword();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountPasswordEvent$SubmitPassword);
    }

    public int hashCode() {
        return 1260624187;
    }

    public String toString() {
        return "SubmitPassword";
    }
}
