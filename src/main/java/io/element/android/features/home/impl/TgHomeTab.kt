/*
 * Declares the home screen's two tabs and the chats tab's icon, a single stroked vector path that
 * is built once and handed out through a read-only getter.
 */
package io.element.android.features.home.impl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

/**
 * The lazy delegate builds the vector on first access and returns that same instance on every
 * later read, including each read through chatsTabIcon.
 */
private val TgChatsTabIcon: ImageVector by lazy {
    // The 24-unit viewport matches the 24dp default size, so one path unit is one dp at that size;
    // only the stroke is drawn, with round caps and joins.
    ImageVector.Builder(name = "TgChatsTab", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).addPath(
        pathData = addPathNodes(
            "M12 3.6c-4.9 0-8.8 3.4-8.8 7.6 0 2.4 1.2 4.5 3.2 5.9-.2 1.3-.8 2.5-1.8 3.3 2 .1 3.8-.6 5-1.6.8.2 1.6.3 2.4.3 4.9 0 8.8-3.4 8.8-7.9S16.9 3.6 12 3.6z",
        ),
        stroke = SolidColor(Color.Black), strokeLineWidth = 1.9f,
        strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
    ).build()
}

/** The home's tabs, in the tab bar's order. */
enum class TgHomeTab { Chats, Profile }

/** The chats tab's icon in the tab bar. */
internal val chatsTabIcon: ImageVector get() = TgChatsTabIcon
