/*
 * Each menu action carries a title string, an optional icon and a destructive flag, which the
 * overlay uses to draw it in the theme's error color. The declaration order matches the order in
 * which the presenter adds actions.
 */
package io.element.android.features.messages.impl.actionlist.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.mangokokos.larpgram.R

/** What a message's action menu offers, in the order it lists them. */
enum class TimelineItemAction(@StringRes val titleRes: Int, @DrawableRes val icon: Int?, val destructive: Boolean = false) {
    Reply(R.string.action_reply, null),
    Edit(R.string.action_edit, null),
    CopyText(R.string.action_copy, null),
    Forward(R.string.action_forward, null),
    Share(R.string.action_share, null),
    Pin(R.string.action_pin, R.drawable.ic_compound_pin),
    Unpin(R.string.action_unpin, R.drawable.ic_compound_unpin),
    /**
     * This is the only action marked destructive.
     */
    Redact(R.string.action_delete, R.drawable.ic_compound_delete, destructive = true),
}
