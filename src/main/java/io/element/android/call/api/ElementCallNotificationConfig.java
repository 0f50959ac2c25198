/*
 * Holds the notification id and channel id for the ongoing-call notification; the channel id is
 * fixed, and the id comes from the caller unless the defaults bitmask picks a built-in one.
 */
package io.element.android.call.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Configuration of the ongoing call notification.
 */
public final class ElementCallNotificationConfig {

	@NotNull
	public static final ElementCallNotificationConfig$Companion Companion = new ElementCallNotificationConfig$Companion();

	public final int notificationId;

	@NotNull
	public final String channelId;

	public ElementCallNotificationConfig(int notificationId, int defaults) {
		// Bit 0 of defaults selects the default notification id.
		this.notificationId = (defaults & 1) != 0 ? 14797329 : notificationId;
		this.channelId = "element_call_ongoing";
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		if (this == other) return true;
		if (!(other instanceof ElementCallNotificationConfig)) return false;
		ElementCallNotificationConfig config = (ElementCallNotificationConfig) other;
		return this.notificationId == config.notificationId
			&& this.channelId.equals(config.channelId);
	}

	@Override
	public final int hashCode() {
		// Combines both fields with 31, then scales by a fixed multiplier; equal configs still
		// hash alike.
		return (Integer.hashCode(notificationId) * 31 + channelId.hashCode()) * 28629151;
	}

	@Override
	public final @NotNull String toString() {
		// Fields the class does not store are printed as null.
		return "ElementCallNotificationConfig("
			+ "notificationId=" + this.notificationId
			+ ", channelId=" + this.channelId
			+ ", channelName=null, smallIcon=null, muteIcon=null, unmuteIcon=null, contentIntent=null"
			+ ")";
	}
}
