/*
 * Turns a stored id into a wallpaper option. It scans ChatWallpaperOption entries in order and
 * returns the first one whose id equals the argument. If nothing matches, it returns DEFAULT.
 */
package io.element.android.libraries.designsystem.theme;

import java.util.Iterator;
import kotlin.enums.EnumEntries;

public final class ChatThemeOption$Companion {
    public static ChatWallpaperOption fromId(String id) {
        Object entry;
        EnumEntries entries = ChatWallpaperOption.getEntries();
        Iterator iterator = entries.iterator();
        while (true) {
            if (iterator.hasNext()) {
                entry = iterator.next();
                // The comparison is exact and case-sensitive, so an unknown id or one with
                // different casing matches nothing and yields DEFAULT.
                if (((ChatWallpaperOption) entry).id.equals(id)) {
                    break;
                }
            } else {
                entry = null;
                break;
            }
        }
        ChatWallpaperOption option = (ChatWallpaperOption) entry;
        if (option == null) {
            return ChatWallpaperOption.DEFAULT;
        }
        return option;
    }
}
