package io.element.android.call.api.matrix;

import org.jetbrains.annotations.NotNull;

/**
 * A Matrix failure during a call operation.
 */
public abstract class ElementCallMatrixException extends Exception {

	/**
	 * A message is required; subclasses add error details to it.
	 */
	public ElementCallMatrixException(
		@NotNull
		String message
	) {
		super(message);
	}
}
