/*
 * Exception for a rejected Matrix API request, carrying the server error code and HTTP status when
 * known.
 */
package io.element.android.call.api.matrix;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A Matrix API rejected the request. */
public final class ElementCallMatrixException$MatrixApi extends ElementCallMatrixException {

	/**
	 * Both extra fields are nullable, and either may be absent while the message is always set.
	 */
	@Nullable
	public final String errcode;

	@Nullable
	public final Integer httpStatus;

	public ElementCallMatrixException$MatrixApi(
		@Nullable
		String errcode,
		@Nullable
		Integer httpStatus,
		@NotNull
		String message
	) {
		super(message);
		this.errcode = errcode;
		this.httpStatus = httpStatus;
	}
}
