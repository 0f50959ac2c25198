package io.element.android.features.messages.impl.messagecomposer

import ru.mangokokos.larpgram.R

/** The media panel's tabs, titled by a string resource or a fixed title. */
enum class TgMediaPanelTab(val titleRes: Int?, val fixedTitle: String?) {
    Emoji(R.string.larpgram_media_panel_emoji, null),
    Gif(null, "GIF"),
    Stickers(R.string.larpgram_media_panel_stickers, null),
}
