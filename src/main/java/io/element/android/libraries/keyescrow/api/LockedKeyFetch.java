/*
 * Marker interface with no members, implemented by the Found, NotFound and NetworkError classes in
 * this package.
 */
package io.element.android.libraries.keyescrow.api;

public interface LockedKeyFetch
{}
