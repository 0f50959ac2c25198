package io.element.android.libraries.ui.utils.time

import kotlin.time.Duration

/** "m:ss", or "h:mm:ss" from an hour on: 3725 s gives "1:02:05". */
fun Duration.formatShort(): String {
    val seconds = inWholeSeconds
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}
