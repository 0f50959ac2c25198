/*
 * Immutable logging settings for the RTC stack: a caller-chosen log level and logcat switch plus a
 * fixed filter string, and all three fields together decide equality, hash and text form.
 */
package io.element.android.call.api.rtc;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MatrixRtcLoggingConfiguration {

	@NotNull
	public static final MatrixRtcLoggingConfiguration$Companion Companion = new MatrixRtcLoggingConfiguration$Companion();

	@NotNull
	public final MatrixRtcLogLevel logLevel;

	public final boolean writesToLogcat;

	@NotNull
	public final String filter;

	public MatrixRtcLoggingConfiguration(
		@NotNull
		MatrixRtcLogLevel logLevel,
		boolean writesToLogcat
	) {
		this.logLevel = logLevel;
		this.writesToLogcat = writesToLogcat;
		// Comma-separated target=level pairs, the same for every instance, so in practice only the
		// level and the logcat flag tell instances apart.
		this.filter = "matrix_rtc_media=debug,matrix_rtc_livekit=debug,livekit=info,libwebrtc=warn,webrtc_sys=warn";
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof MatrixRtcLoggingConfiguration)) return false;
		MatrixRtcLoggingConfiguration configuration = (MatrixRtcLoggingConfiguration) other;
		return this.logLevel == configuration.logLevel
			&& this.writesToLogcat == configuration.writesToLogcat
			&& this.filter.equals(configuration.filter);
	}

	@Override
	public final int hashCode() {
		int result = logLevel.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = 31 * result + (writesToLogcat ? 1231 : 1237);
		return 31 * result + filter.hashCode();
	}

	@Override
	public final @NotNull String toString() {
		return "MatrixRtcLoggingConfiguration(logLevel=" + this.logLevel + ", writesToLogcat=" + this.writesToLogcat + ", filter=" + this.filter + ")";
	}
}
