package io.element.android.call.api.matrix;

/**
 * What to do with a pending delayed event.
 */
public enum ElementCallDelayedEventAction {

	/** Cancel the delayed event. */
	CANCEL,
	/** Restart the timer's countdown from now. */
	RESTART;

	ElementCallDelayedEventAction() {
	}
}
