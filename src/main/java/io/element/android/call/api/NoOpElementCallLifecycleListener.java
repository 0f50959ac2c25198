/*
 * Implements both the call lifecycle listener and the room context provider with inert behaviour:
 * lifecycle callbacks do nothing, room context emits nothing, and the app always counts as in the
 * foreground.
 */
package io.element.android.call.api;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * A listener that does nothing.
 */
public final class NoOpElementCallLifecycleListener implements ElementCallLifecycleListener, ElementCallRoomContextProvider {

	@NotNull
	public static final NoOpElementCallLifecycleListener INSTANCE = new NoOpElementCallLifecycleListener();

	/** Always reports the app as in the foreground. */
	@NotNull
	public static final Flow isAppInForeground = FlowKt.flowOf(true);

	@NotNull
	public static final NoOpElementCallLifecycleListener INSTANCE$1 = new NoOpElementCallLifecycleListener();

	/**
	 * Lifecycle callbacks ignore their arguments and have no side effects, so they may be called
	 * in any order or repeatedly.
	 */
	@Override
	public void onCallStarted(
		@NotNull
		ElementCallData data
	) {
	}

	@Override
	public void onCallJoined(
		@NotNull
		ElementCallData data
	) {
	}

	@Override
	public void onCallEnded(
		@NotNull
		ElementCallData data,
		@NotNull
		ElementCallEndReason reason
	) {
	}

	/** Emits no room context. */
	@Override
	public Flow roomContext(
		@NotNull
		String roomId
	) {
		return FlowKt.emptyFlow();
	}

	@Override
	public Flow isAppInForeground() {
		// Returns the shared one-value flow, so every collector receives true once and then
		// completes.
		return isAppInForeground;
	}
}
