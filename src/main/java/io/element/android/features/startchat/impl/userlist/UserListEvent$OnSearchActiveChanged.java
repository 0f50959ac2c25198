/*
 * Event that reports whether user search became active or inactive, compared by its single
 * boolean.
 */
package io.element.android.features.startchat.impl.userlist;

public final class UserListEvent$OnSearchActiveChanged implements UserListEvent {
    public final boolean active;

    public UserListEvent$OnSearchActiveChanged(boolean active) {
        this.active = active;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserListEvent$OnSearchActiveChanged)) {
            return false;
        }
        // Only the flag matters: two events with the same active value are equal and share the
        // same Boolean.hashCode.
        if (this.active == ((UserListEvent$OnSearchActiveChanged) obj).active) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.active);
    }

    public final String toString() {
        return "OnSearchActiveChanged(active=" + this.active + ")";
    }
}
