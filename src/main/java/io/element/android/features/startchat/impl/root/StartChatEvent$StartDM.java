/*
 * Event asking to start a direct chat with one MatrixUser; equality and hash delegate to that
 * user, so two events for equal users compare equal.
 */
package io.element.android.features.startchat.impl.root;

import io.element.android.libraries.matrix.api.user.MatrixUser;

public final class StartChatEvent$StartDM implements StartChatEvent {
    public final MatrixUser matrixUser;

    public StartChatEvent$StartDM(MatrixUser matrixUser) {
        this.matrixUser = matrixUser;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StartChatEvent$StartDM) {
            StartChatEvent$StartDM other = (StartChatEvent$StartDM) obj;
            // A null matrixUser would make equals and hashCode throw NullPointerException, so
            // callers must pass a non-null user.
            if (this.matrixUser.equals(other.matrixUser)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.matrixUser.hashCode();
    }

    public final String toString() {
        return "StartDM(matrixUser=" + this.matrixUser + ")";
    }
}
