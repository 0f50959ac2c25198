/*
 * Pairs one account's Matrix client with the sync orchestrator that drives it, as an immutable
 * value whose equality, hash and text form come from just those two fields.
 */
package io.element.android.appnav.session;

import io.element.android.libraries.matrix.api.MatrixClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Live state for a single signed-in Matrix account, kept in memory.
 */
public final class InMemoryMatrixSession {

	@NotNull
	public final MatrixClient matrixClient;

	@NotNull
	public final SyncOrchestrator syncOrchestrator;

	public InMemoryMatrixSession(
		@NotNull
		MatrixClient matrixClient,
		@NotNull
		SyncOrchestrator syncOrchestrator
	) {
		this.matrixClient = matrixClient;
		this.syncOrchestrator = syncOrchestrator;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof InMemoryMatrixSession)) return false;
		final InMemoryMatrixSession session = (InMemoryMatrixSession) other;
		// The client is compared with equals but the orchestrator by identity, so two sessions
		// match only when they share the very same orchestrator object.
		return this.matrixClient.equals(session.matrixClient)
			&& this.syncOrchestrator == session.syncOrchestrator;
	}

	@Override
	public final int hashCode() {
		int result = matrixClient.hashCode();
		// Standard 31-multiplier combination; sessions that share one orchestrator object get the
		// same orchestrator hash, which keeps this in line with equals.
		result = 31 * result + syncOrchestrator.hashCode();
		return result;
	}

	@Override
	public final @NotNull String toString() {
		return "InMemoryMatrixSession(matrixClient=" + this.matrixClient + ", syncOrchestrator=" + this.syncOrchestrator + ")";
	}
}
