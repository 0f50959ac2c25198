/*
 * Marker interface with no members, implemented by the Sent, NoEmail, RateLimited and NetworkError
 * classes in this package.
 */
package io.element.android.libraries.keyescrow.api;

public interface RequestCodeResult
{}
