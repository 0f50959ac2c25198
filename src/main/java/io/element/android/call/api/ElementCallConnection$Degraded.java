/*
 * Stateless marker for a degraded call connection, meant to be used through the shared INSTANCE.
 */
package io.element.android.call.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The call connection is degraded.
 */
public final class ElementCallConnection$Degraded implements ElementCallConnection {

	public static final ElementCallConnection$Degraded INSTANCE = new ElementCallConnection$Degraded();

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof ElementCallConnection$Degraded)) return false;
		// With no fields, every object of this class equals every other, and the fixed hash below
		// keeps them consistent.
		return true;
	}

	@Override
	public final int hashCode() {
		return 1736844879;
	}

	@Override
	public final @NotNull String toString() {
		return "Degraded";
	}
}
