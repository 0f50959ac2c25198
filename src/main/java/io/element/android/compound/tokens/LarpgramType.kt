package io.element.android.compound.tokens

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Shared text styles (written here in Kotlin from the first commit's LarpgramType.java, whose
 * TextStyle constructor call Java can't make), built once and reused as the same instances. The
 * large titles use the display family; every other style uses the text family.
 */
object LarpgramType {
    // Letter spacing is given in em so that it scales with the font size. -0.6 sp at 22 sp is
    // -0.6 / 22 ≈ -0.0273 em.
    val wordmark = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = LarpgramFonts.display, letterSpacing = (-0.02727272727272727).em)

    // -0.4 sp at 23 sp is -0.4 / 23 ≈ -0.0174 em. If the size changes while this value stays the
    // same, the tracking in sp changes with it.
    val screenTitle = TextStyle(fontSize = 23.sp, fontWeight = FontWeight.SemiBold, fontFamily = LarpgramFonts.display, letterSpacing = (-0.017391304347826087).em)

    // -0.4 sp at 21 sp is -0.4 / 21 ≈ -0.0190 em.
    val profileName = TextStyle(fontSize = 21.sp, fontWeight = FontWeight.SemiBold, fontFamily = LarpgramFonts.display, letterSpacing = (-0.01904761904761905).em)

    // Only some styles set an explicit line height.
    val chatRowName = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = LarpgramFonts.text, lineHeight = 21.sp)

    val chatRowPreview = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = LarpgramFonts.text, lineHeight = 19.sp)

    val chatRowTime = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = LarpgramFonts.text)

    val headerTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = LarpgramFonts.text, lineHeight = 20.sp)

    val headerSubtitle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = LarpgramFonts.text, lineHeight = 15.sp)

    val messageSender = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.ExtraBold, fontFamily = LarpgramFonts.text)

    val tabLabel = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, fontFamily = LarpgramFonts.text, lineHeight = 14.sp)

    val folderChip = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = LarpgramFonts.text)

    val listItem = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = LarpgramFonts.text)

    val caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = LarpgramFonts.text)

    val badge = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, fontFamily = LarpgramFonts.text)

    val field = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = LarpgramFonts.text)

    val fieldLabel = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = LarpgramFonts.text)
}
