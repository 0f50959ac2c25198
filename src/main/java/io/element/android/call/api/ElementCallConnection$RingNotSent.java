/*
 * Connection state for a ring that was not sent, holding an optional callee; equality, hash and
 * text form all accept a null callee.
 */
package io.element.android.call.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ring to [callee] was not sent.
 */
public final class ElementCallConnection$RingNotSent implements ElementCallConnection {

	@Nullable
	public final String callee;

	public ElementCallConnection$RingNotSent(
		@Nullable
		String callee
	) {
		this.callee = callee;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof ElementCallConnection$RingNotSent)) return false;
		ElementCallConnection$RingNotSent ringNotSent = (ElementCallConnection$RingNotSent) other;
		String ownCallee = this.callee;
		String otherCallee = ringNotSent.callee;
		// Two null callees count as equal, and a null never equals a set callee.
		if (ownCallee == null) {
			return otherCallee == null;
		} else {
			// String.equals returns false for a null argument, so a set callee never matches a
			// null one.
			return ownCallee.equals(otherCallee);
		}
	}

	@Override
	public final int hashCode() {
		String ownCallee = this.callee;
		// A null callee hashes to 0, which agrees with the null-equals-null rule in equals.
		return ownCallee == null ? 0 : ownCallee.hashCode();
	}

	@Override
	public final @NotNull String toString() {
		String ownCallee = this.callee;
		if (ownCallee == null) {
			ownCallee = "null";
		}
		return "RingNotSent(callee=" + ownCallee + ")";
	}
}
