/*
 * Enumerates eight login kinds, plus a Companion field holding an empty nested class instance.
 */
package io.element.android.libraries.sessionstorage.api;

public enum LoginType {
    PASSWORD,
    OIDC,
    SSO,
    UNSUPPORTED,
    CUSTOM,
    DIRECT,
    UNKNOWN,
    QR;

    public static final Companion Companion = new Companion();

    public static final class Companion {}
}
