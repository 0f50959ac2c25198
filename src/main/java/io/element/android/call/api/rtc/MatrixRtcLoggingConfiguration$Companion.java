package io.element.android.call.api.rtc;

/** The companion of {@link MatrixRtcLoggingConfiguration}. */
public final class MatrixRtcLoggingConfiguration$Companion {
}
