/*
 * Immutable pair of a key string and a ciphertext string, compared, hashed and printed using both
 * fields in that order.
 */
package io.element.android.libraries.keyescrow.api;

public final class SealedPairingKey {
    public final String key;
    public final String ciphertext;

    public SealedPairingKey(String key, String ciphertext) {
        this.key = key;
        this.ciphertext = ciphertext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SealedPairingKey)) return false;
        SealedPairingKey that = (SealedPairingKey) o;
        // Both fields are dereferenced, so a null key or ciphertext makes equals and hashCode
        // throw NullPointerException.
        return key.equals(that.key) && ciphertext.equals(that.ciphertext);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        result = 31 * result + ciphertext.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Includes both values in full, so any logged output of this object contains the key and
        // the ciphertext text.
        return "SealedPairingKey(key=" + key + ", ciphertext=" + ciphertext + ")";
    }
}
