/*
 * Holds the description resource id, click handler and composable content for a composer end
 * button, with value-style equality, hashing and text form.
 */
package io.element.android.libraries.textcomposer;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function0;

public final class TgEndButtonParams {
    public final int endButtonContentDescriptionResId;
    public final Function0 endButtonClick;
    public final ComposableLambdaImpl endButtonContent;

    /**
     * There are no null checks; equals and hashCode call methods on endButtonClick and
     * endButtonContent, so a null in either throws NullPointerException there.
     */
    public TgEndButtonParams(int endButtonContentDescriptionResId, Function0 endButtonClick, ComposableLambdaImpl endButtonContent) {
        this.endButtonContentDescriptionResId = endButtonContentDescriptionResId;
        this.endButtonClick = endButtonClick;
        this.endButtonContent = endButtonContent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof TgEndButtonParams) {
            TgEndButtonParams other = (TgEndButtonParams) o;
            // The click handler is compared with equals, but the content only by reference, so two
            // distinct content instances make the params unequal.
            return this.endButtonContentDescriptionResId == other.endButtonContentDescriptionResId && this.endButtonClick.equals(other.endButtonClick) && this.endButtonContent == other.endButtonContent;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.endButtonContentDescriptionResId);
        // Combines as (resId hash * 31 + click hash) * 31 + content hash; for example resId 0
        // hashes to 0, giving click hash * 31 + content hash.
        return this.endButtonContent.hashCode() + ((this.endButtonClick.hashCode() + (hashCode * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TgEndButtonParams(endButtonContentDescriptionResId=" + this.endButtonContentDescriptionResId + ", endButtonClick=" + this.endButtonClick + ", endButtonContent=" + this.endButtonContent + ")";
    }
}
