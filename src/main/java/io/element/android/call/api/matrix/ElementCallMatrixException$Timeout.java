package io.element.android.call.api.matrix;

import org.jetbrains.annotations.NotNull;

/** A step that timed out, or found no open room. */
public final class ElementCallMatrixException$Timeout extends ElementCallMatrixException {

	public ElementCallMatrixException$Timeout(
		@NotNull
		String message
	) {
		super(message);
	}

	/** Kind 2 reports no open room for [subject]; any other kind reports [subject] as timed out. */
	public ElementCallMatrixException$Timeout(
		@NotNull
		String subject,
		int kind
	) {
		// For example, subject "join" with kind 2 gives "No open room for join", and kind 0 gives
		// "join timed out".
		super(kind == 2 ? "No open room for ".concat(subject) : subject.concat(" timed out"));
	}
}
