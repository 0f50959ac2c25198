/*
 * Declares the app's two font families from bundled font resources: one for body text with five
 * weights and one for display text with two.
 */
package io.element.android.compound.tokens

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ru.mangokokos.larpgram.R

object LarpgramFonts {
    /**
     * Compose picks the face whose weight matches the request. A weight that is not listed here
     * resolves to the closest one available.
     */
    val text = FontFamily(
        Font(R.font.manrope_regular, weight = FontWeight.Normal),
        Font(R.font.manrope_medium, weight = FontWeight.Medium),
        Font(R.font.manrope_semibold, weight = FontWeight.SemiBold),
        Font(R.font.manrope_bold, weight = FontWeight.Bold),
        Font(R.font.manrope_extrabold, weight = FontWeight.ExtraBold),
    )

    /**
     * Only SemiBold and Bold are bundled, so requests for any other weight fall back to whichever
     * of these two is closer.
     */
    val display = FontFamily(
        Font(R.font.unbounded_semibold, weight = FontWeight.SemiBold),
        Font(R.font.unbounded_bold, weight = FontWeight.Bold),
    )
}
