/*
 * Immutable wrapper whose equality, hash and text form all derive from one raw native reachability
 * integer.
 */
package org.maplibre.nativeffi.runtime;

/** Network reachability state backed by a raw native value. */
public final class NetworkStatus {
  /** Raw native value. */
  public final int nativeValue;

  public NetworkStatus(int nativeValue) {
    this.nativeValue = nativeValue;
  }

  @Override
  public boolean equals(Object other) {
    // Any argument that is not a NetworkStatus, including null, gives false; otherwise only the
    // raw values decide.
    if (!(other instanceof NetworkStatus)) return false;
    NetworkStatus that = (NetworkStatus) other;
    return this.nativeValue == that.nativeValue;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(nativeValue);
  }

  @Override
  public String toString() {
    return "NetworkStatus(nativeValue=" + nativeValue + ")";
  }
}
