/*
 * Stateless email-screen event shared through INSTANCE; equals matches any object of this class,
 * so a separately built instance still compares equal.
 */
package io.element.android.features.preferences.impl.account;

public final class TgAccountEmailEvent$Back implements TgAccountEmailEvent {
    public static final TgAccountEmailEvent$Back INSTANCE = new TgAccountEmailEvent$Back();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof TgAccountEmailEvent$Back);
    }

    public int hashCode() {
        return 43484862;
    }

    public String toString() {
        return "Back";
    }
}
