/*
 * Ring phase recording when a ring was sent and how long it lasts, both in milliseconds; no bounds
 * are checked, so zero or negative values are kept as given.
 */
package io.element.android.call.api.rtc;

/**
 * Ringing: the ring was sent at [sentAtMs] and lasts [lifetimeMs].
 */
public final class MatrixRtcRingPhase$Ringing implements MatrixRtcRingPhase {

	public final long sentAtMs;

	public final long lifetimeMs;

	public MatrixRtcRingPhase$Ringing(long sentAtMs, long lifetimeMs) {
		this.sentAtMs = sentAtMs;
		this.lifetimeMs = lifetimeMs;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof MatrixRtcRingPhase$Ringing)) return false;
		MatrixRtcRingPhase$Ringing ringing = (MatrixRtcRingPhase$Ringing) other;
		if (this.sentAtMs != ringing.sentAtMs) return false;
		return this.lifetimeMs == ringing.lifetimeMs;
	}

	@Override
	public final int hashCode() {
		int result = Long.hashCode(this.sentAtMs);
		// Example: sentAtMs 1000 and lifetimeMs 30000 hash to 31 * 1000 + 30000 = 61000.
		return 31 * result + Long.hashCode(this.lifetimeMs);
	}

	@Override
	public final String toString() {
		return "Ringing(sentAtMs=" + this.sentAtMs + ", lifetimeMs=" + this.lifetimeMs + ")";
	}
}
