/*
 * Failed connection state carrying an error message; two values are equal exactly when their
 * message strings are equal.
 */
package io.element.android.call.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The call connection failed with [message].
 */
public final class ElementCallConnection$Failed implements ElementCallConnection {

	@NotNull
	public final String message;

	public ElementCallConnection$Failed(
		@NotNull
		String message
	) {
		this.message = message;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof ElementCallConnection$Failed)) return false;
		ElementCallConnection$Failed failed = (ElementCallConnection$Failed) other;
		// Equality and hash both rest on the message alone, so Failed("timeout") equals another
		// Failed("timeout") and lands in the same hash bucket.
		return this.message.equals(failed.message);
	}

	@Override
	public final int hashCode() {
		return this.message.hashCode();
	}

	@Override
	public final @NotNull String toString() {
		return "Failed(message=" + this.message + ")";
	}
}
