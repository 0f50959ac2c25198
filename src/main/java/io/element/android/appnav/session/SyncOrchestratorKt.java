package io.element.android.appnav.session;

import java.util.List;

import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlin.time.InstantKt;

public abstract class SyncOrchestratorKt {

	/**
	 * Exponential backoff schedule between sync restarts: 1, 2, 4, 8, 16 and 32 seconds.
	 */
	public static final List RESTART_BACKOFF_DELAYS;

	/**
	 * How long a restarted sync must keep running before the restart count resets.
	 */
	public static final long RESTART_BACKOFF_RESET_DELAY;

	static {
		DurationUnit unit = DurationUnit.SECONDS;
		// Durations are held as raw long encodings and wrapped in Duration only when put in the
		// list.
		long oneSecond = InstantKt.toDuration(1, unit);
		// Index n holds 2^n seconds for n from 0 to 5, so the sixth restart waits 32 seconds.
		RESTART_BACKOFF_DELAYS = CollectionsKt__IterablesKt.listOf(new Duration[]{
			new Duration(oneSecond),
			new Duration(Duration.times_UwyO8pc(2, oneSecond)),
			new Duration(Duration.times_UwyO8pc(4, oneSecond)),
			new Duration(Duration.times_UwyO8pc(8, oneSecond)),
			new Duration(Duration.times_UwyO8pc(16, oneSecond)),
			new Duration(Duration.times_UwyO8pc(32, oneSecond))
		});
		RESTART_BACKOFF_RESET_DELAY = InstantKt.toDuration(30, unit);
	}
}
