package io.element.android.call.api;

/** The companion of {@link ElementCallNotificationConfig}. */
public final class ElementCallNotificationConfig$Companion {
}
