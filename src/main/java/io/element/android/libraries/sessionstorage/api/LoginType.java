package io.element.android.libraries.sessionstorage.api;

import okio.Path$Companion;

/**
 * Constants keep declaration order, so inserting one in the middle shifts every later ordinal.
 */
public enum LoginType {
    PASSWORD,
    OIDC,
    SSO,
    UNSUPPORTED,
    CUSTOM,
    DIRECT,
    UNKNOWN,
    QR;

    public static final Path$Companion Companion = new Path$Companion();
}
