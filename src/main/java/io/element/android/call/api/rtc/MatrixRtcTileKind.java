/*
 * Two kinds of participant tile, each mapped to the video stream kind it shows.
 */
package io.element.android.call.api.rtc;

import org.jetbrains.annotations.Nullable;

public enum MatrixRtcTileKind {

	/** The participant's camera tile. */
	PERSON,
	/** The participant's screen-share tile. */
	SCREEN_SHARE;

	@Nullable
	public final MatrixRtcStreamKind getVideoStreamKind() {
		switch (this) {
		case PERSON:
			return MatrixRtcStreamKind.CAMERA;
		case SCREEN_SHARE:
			return MatrixRtcStreamKind.SCREEN_SHARE;
		default:
			// Reached only by a constant without a case above, so any new kind needs its own
			// branch here.
			throw new kotlin.NoWhenBranchMatchedException();
		}
	}

	MatrixRtcTileKind() {
	}
}
