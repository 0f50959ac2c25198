/*
 * Email-screen event with no data, used through the shared INSTANCE; because equals checks only
 * the class, the fixed hashCode stays consistent for every instance.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountEmailEvent$ResendCode implements TgAccountEmailEvent {
    public static final TgAccountEmailEvent$ResendCode INSTANCE = new TgAccountEmailEvent$ResendCode();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountEmailEvent$ResendCode);
    }

    public int hashCode() {
        return -756572833;
    }

    public String toString() {
        return "ResendCode";
    }
}
