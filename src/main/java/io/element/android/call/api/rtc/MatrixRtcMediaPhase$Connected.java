/*
 * Media phase for a live connection, distinguished only by the degraded flag.
 */
package io.element.android.call.api.rtc;

/**
 * Media is connected; [degraded] flags a degraded connection.
 */
public final class MatrixRtcMediaPhase$Connected implements MatrixRtcMediaPhase {

	public final boolean degraded;

	public MatrixRtcMediaPhase$Connected(boolean degraded) {
		this.degraded = degraded;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof MatrixRtcMediaPhase$Connected)) return false;
		MatrixRtcMediaPhase$Connected connected = (MatrixRtcMediaPhase$Connected) other;
		return this.degraded == connected.degraded;
	}

	@Override
	public final int hashCode() {
		// Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible values
		// always hash differently.
		return Boolean.hashCode(this.degraded);
	}

	@Override
	public final String toString() {
		return "Connected(degraded=" + this.degraded + ")";
	}
}
