/*
 * Defines eight fixed colors for the profile screen's icons as static long fields. Each value is
 * packed by Compose's Color function from an ARGB number.
 */
package io.element.android.features.preferences.impl.root;

import androidx.compose.ui.graphics.ColorKt;

// ARGB colors of the profile screen icons.
public abstract class TgProfileIconColors {
    public static final long Account;
    public static final long ChatSettings;
    public static final long Data;
    public static final long Devices;
    public static final long Encryption;
    public static final long Notifications;
    public static final long Privacy;
    public static final long Saved;

    static {
        long color;
        color = ColorKt.Color(4284190191L);
        Saved = color;
        color = ColorKt.Color(4286340326L);
        Account = color;
        color = ColorKt.Color(4293959728L);
        ChatSettings = color;
        color = ColorKt.Color(4282233965L);
        Privacy = color;
        color = ColorKt.Color(4288375792L);
        Encryption = color;
        color = ColorKt.Color(4293876314L);
        Notifications = color;
        color = ColorKt.Color(4281051337L);
        Data = color;
        color = ColorKt.Color(4281186211L);
        Devices = color;
    }
}
