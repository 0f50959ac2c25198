/*
 * Event value carrying the text of an address being edited, compared by value so that equal
 * addresses give equal events.
 */
package io.element.android.features.startchat.impl.joinbyaddress;

public final class JoinRoomByAddressEvent$UpdateAddress implements JoinRoomByAddressEvent {
    public final String address;

    public JoinRoomByAddressEvent$UpdateAddress(String address) {
        this.address = address;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof JoinRoomByAddressEvent$UpdateAddress) {
            JoinRoomByAddressEvent$UpdateAddress other = (JoinRoomByAddressEvent$UpdateAddress) obj;
            // Value equality on the address string; a null address would make equals and hashCode
            // throw NullPointerException, so callers must pass a non-null string.
            if (this.address.equals(other.address)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.address.hashCode();
    }

    public final String toString() {
        return "UpdateAddress(address=" + this.address + ")";
    }
}
