/*
 * Defines a fixed set of Compose TextStyles as static constants, all built once in the static
 * initializer when the class is first initialized. Three styles use the display font family from
 * LarpgramFonts with a negative letter spacing; the rest use its text family, some with a line
 * height. The initializer reuses the fontSize, letterSpacing and lineHeight locals, so each style
 * takes whatever value was assigned most recently before its constructor call.
 */
package io.element.android.compound.tokens;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.net.UriKt;

/**
 * Abstract and without instance members, so it cannot be instantiated directly, and its styles are
 * read as static fields.
 */
public abstract class LarpgramType {

   public static final TextStyle wordmark;

   public static final TextStyle screenTitle;

   public static final TextStyle profileName;

   public static final TextStyle chatRowName;

   public static final TextStyle chatRowPreview;

   public static final TextStyle chatRowTime;

   public static final TextStyle headerTitle;

   public static final TextStyle headerSubtitle;

   public static final TextStyle messageSender;

   public static final TextStyle tabLabel;

   public static final TextStyle folderChip;

   public static final TextStyle listItem;

   public static final TextStyle caption;

   public static final TextStyle badge;

   public static final TextStyle field;

   public static final TextStyle fieldLabel;

   static {
      // Font families come from LarpgramFonts.INSTANCE, which must already be usable while this
      // class is being initialized.
      FontFamily display = LarpgramFonts.INSTANCE.getDisplay();
      FontWeight bold = FontWeight.Bold;
      long fontSize = UriKt.getSp(22);
      // Letter spacing is in em, relative to font size. For example, -0.02727… em at 22 sp is -0.6
      // sp, so changing the size alone changes the absolute spacing.
      long letterSpacing = UriKt.getEm(-0.02727272727272727D);
      // Unused arguments are left at 0L, 0 or null. The final int is paired with which optional
      // arguments are set: 16777049 with letter spacing, 16646105 with line height, 16777177 with
      // neither. Every call keeps that pairing.
      wordmark = new TextStyle(0L, fontSize, bold, display, letterSpacing, 0, 0, 0L, null, null, 16777049);
      FontWeight semiBold = FontWeight.SemiBold;
      fontSize = UriKt.getSp(23);
      letterSpacing = UriKt.getEm(-0.017391304347826087D);
      screenTitle = new TextStyle(0L, fontSize, semiBold, display, letterSpacing, 0, 0, 0L, null, null, 16777049);
      fontSize = UriKt.getSp(21);
      letterSpacing = UriKt.getEm(-0.01904761904761905D);
      profileName = new TextStyle(0L, fontSize, semiBold, display, letterSpacing, 0, 0, 0L, null, null, 16777049);
      FontFamily text = LarpgramFonts.INSTANCE.getText();
      FontWeight extraBold = FontWeight.ExtraBold;
      fontSize = UriKt.getSp(16);
      long lineHeight = UriKt.getSp(21);
      chatRowName = new TextStyle(0L, fontSize, extraBold, text, 0L, 0, 0, lineHeight, null, null, 16646105);
      FontWeight medium = FontWeight.Medium;
      fontSize = UriKt.getSp(14);
      lineHeight = UriKt.getSp(19);
      chatRowPreview = new TextStyle(0L, fontSize, medium, text, 0L, 0, 0, lineHeight, null, null, 16646105);
      fontSize = UriKt.getSp(12);
      // Passes 0L for line height even though the lineHeight local still holds the 19 sp set for
      // chatRowPreview. Only calls that pass lineHeight use it.
      chatRowTime = new TextStyle(0L, fontSize, semiBold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(16);
      lineHeight = UriKt.getSp(20);
      headerTitle = new TextStyle(0L, fontSize, extraBold, text, 0L, 0, 0, lineHeight, null, null, 16646105);
      fontSize = UriKt.getSp(12);
      lineHeight = UriKt.getSp(15);
      headerSubtitle = new TextStyle(0L, fontSize, bold, text, 0L, 0, 0, lineHeight, null, null, 16646105);
      FontWeight normal = FontWeight.Normal;
      fontSize = UriKt.getSp(15);
      lineHeight = UriKt.getSp(21);
      // Built but not kept in a field.
      new TextStyle(0L, fontSize, normal, text, 0L, 0, 0, lineHeight, null, null, 16646105);
      fontSize = UriKt.getSp(13);
      messageSender = new TextStyle(0L, fontSize, extraBold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(11);
      // Built but not kept in a field.
      new TextStyle(0L, fontSize, semiBold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(12);
      lineHeight = UriKt.getSp(14);
      tabLabel = new TextStyle(0L, fontSize, extraBold, text, 0L, 0, 0, lineHeight, null, null, 16646105);
      fontSize = UriKt.getSp(14);
      folderChip = new TextStyle(0L, fontSize, bold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(15);
      listItem = new TextStyle(0L, fontSize, bold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(12);
      caption = new TextStyle(0L, fontSize, semiBold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(12);
      badge = new TextStyle(0L, fontSize, extraBold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(17);
      field = new TextStyle(0L, fontSize, semiBold, text, 0L, 0, 0, 0L, null, null, 16777177);
      fontSize = UriKt.getSp(12);
      fieldLabel = new TextStyle(0L, fontSize, bold, text, 0L, 0, 0, 0L, null, null, 16777177);
   }
}
