/*
 * Snackbar content for an undo prompt. It holds the message, a required action label, and an end
 * time and total length in milliseconds, which this class only stores.
 */
package io.element.android.libraries.designsystem.utils.snackbar;

import androidx.compose.material3.SnackbarDuration;
import androidx.compose.material3.SnackbarVisuals;

public final class TgUndoSnackbarVisuals implements SnackbarVisuals {
    public final String actionLabel;
    public final long endsAtMillis;
    public final String message;
    public final long totalMillis;

    public TgUndoSnackbarVisuals(String message, String actionLabel, long endsAtMillis, long totalMillis) {
        // A null action label throws NullPointerException here, while the message may be null.
        actionLabel.getClass();
        this.message = message;
        this.actionLabel = actionLabel;
        this.endsAtMillis = endsAtMillis;
        this.totalMillis = totalMillis;
    }

    @Override
    public final String getActionLabel() {
        return this.actionLabel;
    }

    @Override
    public final SnackbarDuration getDuration() {
        // Indefinite means the host never dismisses it on a timer; endsAtMillis plays no part in
        // that here.
        return SnackbarDuration.Indefinite;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean getWithDismissAction() {
        // No separate close icon is requested, so the action label is the snackbar's only control.
        return false;
    }
}
