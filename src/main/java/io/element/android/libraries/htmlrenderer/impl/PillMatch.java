/*
 * Immutable value holding a mention together with the start and end offsets where it was matched.
 * Equality, hashing and the text form all use these three fields.
 */
package io.element.android.libraries.htmlrenderer.impl;

import io.element.android.libraries.htmlrenderer.api.MentionNodeContent;

public final class PillMatch {
    /**
     * Offsets are stored exactly as given; the constructor does not check that start is at most
     * end or that either is non-negative.
     */
    public final int start;
    public final int end;
    public final MentionNodeContent mention;

    public PillMatch(int start, int end, MentionNodeContent mention) {
        this.start = start;
        this.end = end;
        this.mention = mention;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PillMatch)) return false;
        PillMatch pillMatch = (PillMatch) o;
        // mention is dereferenced directly, so a null mention makes equals and hashCode throw
        // NullPointerException.
        return start == pillMatch.start && end == pillMatch.end && mention.equals(pillMatch.mention);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(start);
        result = 31 * result + Integer.hashCode(end);
        result = 31 * result + mention.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PillMatch(start=" + start + ", end=" + end + ", mention=" + mention + ")";
    }
}
