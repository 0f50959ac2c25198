package io.element.android.call.api.rtc;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import org.jetbrains.annotations.Nullable;

public enum MatrixRtcTileKind {

	/** The participant's camera tile. */
	PERSON,
	/** The participant's screen-share tile. */
	SCREEN_SHARE;

	@Nullable
	public final MatrixRtcStreamKind getVideoStreamKind() {
		// Each kind maps to the stream that carries its video.
		switch (this) {
		case PERSON:
			return MatrixRtcStreamKind.CAMERA;
		case SCREEN_SHARE:
			return MatrixRtcStreamKind.SCREEN_SHARE;
		default:
			DecodeUtils$$ExternalSyntheticBUOutline0.m$1();
			return null;
		}
	}

	MatrixRtcTileKind() {
	}
}
