package io.element.android.compound.tokens.generated

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.element.android.compound.tokens.LarpgramFonts

/**
 * Text styles by role and size, all in the app's text family. Fields are static for the Java
 * callers that read them as TypographyTokens.fontBodyMdRegular.
 */
object TypographyTokens {
    @JvmField
    val fontBodyXsRegular = TextStyle(fontFamily = LarpgramFonts.text, fontWeight = FontWeight.Normal, fontSize = 11.sp, lineHeight = 16.sp)

    @JvmField
    val fontBodySmRegular = TextStyle(fontFamily = LarpgramFonts.text, fontWeight = FontWeight.Normal, fontSize = 13.sp, lineHeight = 18.sp)

    @JvmField
    val fontBodySmMedium = fontBodySmRegular.copy(fontWeight = FontWeight.Medium)

    @JvmField
    val fontBodyMdRegular = TextStyle(fontFamily = LarpgramFonts.text, fontWeight = FontWeight.Normal, fontSize = 15.sp, lineHeight = 21.sp)

    @JvmField
    val fontBodyMdMedium = fontBodyMdRegular.copy(fontWeight = FontWeight.Medium)

    @JvmField
    val fontBodyLgRegular = TextStyle(fontFamily = LarpgramFonts.text, fontWeight = FontWeight.Normal, fontSize = 17.sp, lineHeight = 23.sp)

    @JvmField
    val fontBodyLgMedium = fontBodyLgRegular.copy(fontWeight = FontWeight.Medium)

    @JvmField
    val fontHeadingSmMedium = TextStyle(fontFamily = LarpgramFonts.text, fontWeight = FontWeight.Medium, fontSize = 20.sp, lineHeight = 26.sp)

    @JvmField
    val fontHeadingMdBold = TextStyle(fontFamily = LarpgramFonts.text, fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 30.sp)
}
