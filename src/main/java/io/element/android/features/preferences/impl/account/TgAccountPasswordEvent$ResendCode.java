/*
 * Password-screen event with no payload, used through the shared INSTANCE; equality depends only
 * on the class, which keeps the constant hashCode consistent.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountPasswordEvent$ResendCode implements TgAccountPasswordEvent {
    public static final TgAccountPasswordEvent$ResendCode INSTANCE = new TgAccountPasswordEvent$ResendCode();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountPasswordEvent$ResendCode);
    }

    public int hashCode() {
        return 412704560;
    }

    public String toString() {
        return "ResendCode";
    }
}
