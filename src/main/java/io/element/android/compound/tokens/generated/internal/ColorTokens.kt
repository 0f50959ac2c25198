package io.element.android.compound.tokens.generated.internal

import androidx.compose.ui.graphics.Color

/** Raw light-theme palette steps that callers read directly. */
object LightColorTokens {
    val colorAlphaGray600 = Color(0x3D1B1D22)
}

/** Raw dark-theme palette steps that callers read directly. */
object DarkColorTokens {
    val colorAlphaGray600 = Color(0x3DEDEFF2)
}
