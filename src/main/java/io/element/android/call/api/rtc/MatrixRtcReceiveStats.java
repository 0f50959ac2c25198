/*
 * Immutable snapshot of inbound media counters, with jitter as the only floating-point value;
 * every field takes part in equality, hashing and the text form, so two snapshots match only when
 * all ten values agree.
 */
package io.element.android.call.api.rtc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Inbound RTP media receive stats.
 */
public final class MatrixRtcReceiveStats {

	public final long packetsReceived;

	public final long packetsLost;

	public final long bytesReceived;

	public final double jitter;

	public final long framesDecoded;

	public final long framesDropped;

	public final long totalSamplesReceived;

	public final long concealedSamples;

	public final long silentConcealedSamples;

	public final long concealmentEvents;

	/**
	 * Arguments follow the field order; all ten are positional and nearly all are long, so
	 * swapping two of them still compiles. Nothing here checks for negative or inconsistent
	 * counts.
	 */
	public MatrixRtcReceiveStats(long packetsReceived, long packetsLost, long bytesReceived, double jitter, long framesDecoded, long framesDropped, long totalSamplesReceived, long concealedSamples, long silentConcealedSamples, long concealmentEvents) {
		this.packetsReceived = packetsReceived;
		this.packetsLost = packetsLost;
		this.bytesReceived = bytesReceived;
		this.jitter = jitter;
		this.framesDecoded = framesDecoded;
		this.framesDropped = framesDropped;
		this.totalSamplesReceived = totalSamplesReceived;
		this.concealedSamples = concealedSamples;
		this.silentConcealedSamples = silentConcealedSamples;
		this.concealmentEvents = concealmentEvents;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof MatrixRtcReceiveStats)) return false;
		MatrixRtcReceiveStats stats = (MatrixRtcReceiveStats) other;
		// Checks stop at the first differing field.
		if (this.packetsReceived != stats.packetsReceived) return false;
		if (this.packetsLost != stats.packetsLost) return false;
		if (this.bytesReceived != stats.bytesReceived) return false;
		// Double.compare is used rather than ==, so two NaN jitters count as equal while 0.0 and
		// -0.0 do not, which matches Double.hashCode.
		if (Double.compare(this.jitter, stats.jitter) != 0) return false;
		if (this.framesDecoded != stats.framesDecoded) return false;
		if (this.framesDropped != stats.framesDropped) return false;
		if (this.totalSamplesReceived != stats.totalSamplesReceived) return false;
		if (this.concealedSamples != stats.concealedSamples) return false;
		if (this.silentConcealedSamples != stats.silentConcealedSamples) return false;
		return this.concealmentEvents == stats.concealmentEvents;
	}

	@Override
	public final int hashCode() {
		// Each long is folded to an int by XOR of its high and low halves, then combined with 31
		// in the same order as the equality checks; for a small value such as 5, that field's hash
		// is 5.
		int result = Long.hashCode(this.packetsReceived);
		result = 31 * result + Long.hashCode(this.packetsLost);
		result = 31 * result + Long.hashCode(this.bytesReceived);
		result = 31 * result + Double.hashCode(this.jitter);
		result = 31 * result + Long.hashCode(this.framesDecoded);
		result = 31 * result + Long.hashCode(this.framesDropped);
		result = 31 * result + Long.hashCode(this.totalSamplesReceived);
		result = 31 * result + Long.hashCode(this.concealedSamples);
		result = 31 * result + Long.hashCode(this.silentConcealedSamples);
		return 31 * result + Long.hashCode(this.concealmentEvents);
	}

	@Override
	public final @NotNull String toString() {
		// Prints every field in declaration order.
		return "MatrixRtcReceiveStats("
			+ "packetsReceived=" + this.packetsReceived
			+ ", packetsLost=" + this.packetsLost
			+ ", bytesReceived=" + this.bytesReceived
			+ ", jitter=" + this.jitter
			+ ", framesDecoded=" + this.framesDecoded
			+ ", framesDropped=" + this.framesDropped
			+ ", totalSamplesReceived=" + this.totalSamplesReceived
			+ ", concealedSamples=" + this.concealedSamples
			+ ", silentConcealedSamples=" + this.silentConcealedSamples
			+ ", concealmentEvents=" + this.concealmentEvents
			+ ")";
	}
}
