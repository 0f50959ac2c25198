/*
 * Stateless value type: equals accepts any instance of this class, hashCode is the constant 1237 ×
 * 31 = 38347, and toString prints fixed text reporting the renderer as disabled with no user id.
 */
package io.element.android.features.messages.impl.timeline;

public final class ComposeLocalTimelineEventRendererConfig {

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof ComposeLocalTimelineEventRendererConfig;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(false);
        return 31 * result;
    }

    @Override
    public String toString() {
        return "ComposeLocalTimelineEventRendererConfig(" +
                "isComposeRendererEnabled=false, " +
                "currentUserId=null)";
    }
}
