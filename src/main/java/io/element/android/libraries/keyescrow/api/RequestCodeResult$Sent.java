/*
 * RequestCodeResult variant carrying a maskedEmail string. Equality and the hash use only that
 * string, so a null value makes equals and hashCode throw NullPointerException.
 */
package io.element.android.libraries.keyescrow.api;

public final class RequestCodeResult$Sent implements RequestCodeResult {
    public final String maskedEmail;

    public RequestCodeResult$Sent(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RequestCodeResult$Sent)) return false;
        RequestCodeResult$Sent that = (RequestCodeResult$Sent) o;
        return maskedEmail.equals(that.maskedEmail);
    }

    @Override
    public int hashCode() {
        return maskedEmail.hashCode();
    }

    @Override
    public String toString() {
        // The string is printed exactly as stored; this class does no masking of its own.
        return "Sent(maskedEmail=" + maskedEmail + ")";
    }
}
