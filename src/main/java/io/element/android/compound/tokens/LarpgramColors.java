/*
 * Holds one fixed palette of theme colours in public final fields. There are 36 long fields
 * holding Compose Color values packed into longs, four raw Lists and one isLight flag. An instance
 * is built once through the all-arguments constructor and is then only read. equals, hashCode and
 * toString each walk the fields in declaration order. A new field must be added to the constructor
 * and to all three methods, or palettes that differ only in that field will compare equal and
 * print alike.
 */
package io.element.android.compound.tokens;

import androidx.camera.camera2.adapter.ZoomValue$$ExternalSyntheticOutline0;
import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.ULong;

/**
 * Value holder compared by content, not identity. Two instances built from equal arguments compare
 * equal.
 */
public final class LarpgramColors {

   /**
    * Compared first in equals and used as the seed of hashCode. It is printed as true or false.
    */
   public final boolean isLight;

   /**
    * Packed colour value. Like every other long field here, equals compares it bit for bit as a
    * raw 64-bit number, and toString renders it through Color.toString_impl.
    */
   public final long background;

   /**
    * Raw List with no element type fixed by this code. equals and toString defer to the list's own
    * equals and toString. Under the List contract, element order therefore matters.
    */
   public final List backgroundGlow;

   public final long accent;

   public final long accentText;

   public final long accentSoft;

   public final long badgeMuted;

   public final long draft;

   public final long danger;

   public final long warning;

   public final long online;

   public final long folderChipSelected;

   public final long tabSelected;

   public final long dim;

   /**
    * Treated exactly like backgroundGlow in equals, hashCode and toString.
    */
   public final List wallpaperStops;

   public final List wallpaperGlow;

   public final long wallpaperDots;

   public final long bubbleIncoming;

   public final long bubbleOutgoing;

   public final long bubbleOutgoingText;

   public final long bubbleOutgoingMeta;

   public final long bubbleIncomingMeta;

   public final long quoteBackground;

   public final long reaction;

   public final long reactionMine;

   public final long dateChip;

   public final long waveformPlayed;

   public final long waveformUnplayed;

   /**
    * Like the other three List fields, it must be non-null for equals to complete, because equals
    * is invoked on this instance's list.
    */
   public final List senderNames;

   public final long glassSurface;

   public final long glassSurfaceStrong;

   public final long glassCard;

   public final long glassMenu;

   public final long glassBorder;

   public final long glassTopHighlight;

   public final long glassShadow;

   public final long searchButton;

   public final long searchButtonBorder;

   public final long headerFadeTop;

   public final long headerFadeBottom;

   public final long glassFallback;

   /**
    * Stores each argument unchanged, with no checks. Longs are taken as already-packed colours.
    * Each List is kept by reference, not copied, so later changes to a caller's list show up in
    * this palette's equals, hashCode and toString.
    */
   public LarpgramColors(boolean isLight, long background, List backgroundGlow, long accent, long accentText, long accentSoft, long badgeMuted, long draft, long danger, long warning, long online, long folderChipSelected, long tabSelected, long dim, List wallpaperStops, List wallpaperGlow, long wallpaperDots, long bubbleIncoming, long bubbleOutgoing, long bubbleOutgoingText, long bubbleOutgoingMeta, long bubbleIncomingMeta, long quoteBackground, long reaction, long reactionMine, long dateChip, long waveformPlayed, long waveformUnplayed, List senderNames, long glassSurface, long glassSurfaceStrong, long glassCard, long glassMenu, long glassBorder, long glassTopHighlight, long glassShadow, long searchButton, long searchButtonBorder, long headerFadeTop, long headerFadeBottom, long glassFallback) {
      this.isLight = isLight;
      this.background = background;
      this.backgroundGlow = backgroundGlow;
      this.accent = accent;
      this.accentText = accentText;
      this.accentSoft = accentSoft;
      this.badgeMuted = badgeMuted;
      this.draft = draft;
      this.danger = danger;
      this.warning = warning;
      this.online = online;
      this.folderChipSelected = folderChipSelected;
      this.tabSelected = tabSelected;
      this.dim = dim;
      this.wallpaperStops = wallpaperStops;
      this.wallpaperGlow = wallpaperGlow;
      this.wallpaperDots = wallpaperDots;
      this.bubbleIncoming = bubbleIncoming;
      this.bubbleOutgoing = bubbleOutgoing;
      this.bubbleOutgoingText = bubbleOutgoingText;
      this.bubbleOutgoingMeta = bubbleOutgoingMeta;
      this.bubbleIncomingMeta = bubbleIncomingMeta;
      this.quoteBackground = quoteBackground;
      this.reaction = reaction;
      this.reactionMine = reactionMine;
      this.dateChip = dateChip;
      this.waveformPlayed = waveformPlayed;
      this.waveformUnplayed = waveformUnplayed;
      this.senderNames = senderNames;
      this.glassSurface = glassSurface;
      this.glassSurfaceStrong = glassSurfaceStrong;
      this.glassCard = glassCard;
      this.glassMenu = glassMenu;
      this.glassBorder = glassBorder;
      this.glassTopHighlight = glassTopHighlight;
      this.glassShadow = glassShadow;
      this.searchButton = searchButton;
      this.searchButtonBorder = searchButtonBorder;
      this.headerFadeTop = headerFadeTop;
      this.headerFadeBottom = headerFadeBottom;
      this.glassFallback = glassFallback;
   }

   /**
    * Content equality in three steps. The same instance returns true at once. Anything that is not
    * a LarpgramColors, including null, returns false. Otherwise isLight and then every other field
    * must match, in declaration order.
    */
   @Override
   public final boolean equals(Object other) {
      // Identity check first, so comparing a palette with itself skips the whole field walk.
      if (this != other) {
         // instanceof is false for null, so equals(null) falls through to false without a cast.
         if (other instanceof LarpgramColors) {
            LarpgramColors colors = (LarpgramColors)other;
            // A light palette and a dark palette are never equal, whatever their colours. This
            // cheap check runs before the long chain.
            if (this.isLight == colors.isLight) {
               long otherBackground = colors.background;
               int colorInit = Color.$r8$clinit;
               // The && chain stops at the first differing field. Colour longs are compared with
               // ULong.equals_impl0, which is plain equality of the raw bits. The four lists are
               // compared with List.equals, called on this instance's list.
               if (ULong.equals_impl0(this.background, otherBackground) && this.backgroundGlow.equals(colors.backgroundGlow) && ULong.equals_impl0(this.accent, colors.accent) && ULong.equals_impl0(this.accentText, colors.accentText) && ULong.equals_impl0(this.accentSoft, colors.accentSoft) && ULong.equals_impl0(this.badgeMuted, colors.badgeMuted) && ULong.equals_impl0(this.draft, colors.draft) && ULong.equals_impl0(this.danger, colors.danger) && ULong.equals_impl0(this.warning, colors.warning) && ULong.equals_impl0(this.online, colors.online) && ULong.equals_impl0(this.folderChipSelected, colors.folderChipSelected) && ULong.equals_impl0(this.tabSelected, colors.tabSelected) && ULong.equals_impl0(this.dim, colors.dim) && this.wallpaperStops.equals(colors.wallpaperStops) && this.wallpaperGlow.equals(colors.wallpaperGlow) && ULong.equals_impl0(this.wallpaperDots, colors.wallpaperDots) && ULong.equals_impl0(this.bubbleIncoming, colors.bubbleIncoming) && ULong.equals_impl0(this.bubbleOutgoing, colors.bubbleOutgoing) && ULong.equals_impl0(this.bubbleOutgoingText, colors.bubbleOutgoingText) && ULong.equals_impl0(this.bubbleOutgoingMeta, colors.bubbleOutgoingMeta) && ULong.equals_impl0(this.bubbleIncomingMeta, colors.bubbleIncomingMeta) && ULong.equals_impl0(this.quoteBackground, colors.quoteBackground) && ULong.equals_impl0(this.reaction, colors.reaction) && ULong.equals_impl0(this.reactionMine, colors.reactionMine) && ULong.equals_impl0(this.dateChip, colors.dateChip) && ULong.equals_impl0(this.waveformPlayed, colors.waveformPlayed) && ULong.equals_impl0(this.waveformUnplayed, colors.waveformUnplayed) && this.senderNames.equals(colors.senderNames) && ULong.equals_impl0(this.glassSurface, colors.glassSurface) && ULong.equals_impl0(this.glassSurfaceStrong, colors.glassSurfaceStrong) && ULong.equals_impl0(this.glassCard, colors.glassCard) && ULong.equals_impl0(this.glassMenu, colors.glassMenu) && ULong.equals_impl0(this.glassBorder, colors.glassBorder) && ULong.equals_impl0(this.glassTopHighlight, colors.glassTopHighlight) && ULong.equals_impl0(this.glassShadow, colors.glassShadow) && ULong.equals_impl0(this.searchButton, colors.searchButton) && ULong.equals_impl0(this.searchButtonBorder, colors.searchButtonBorder) && ULong.equals_impl0(this.headerFadeTop, colors.headerFadeTop) && ULong.equals_impl0(this.headerFadeBottom, colors.headerFadeBottom) && ULong.equals_impl0(this.glassFallback, colors.glassFallback)) {
                  return true;
               }
            }
         }

         // Reached when the other object has a different type, a different isLight, or any
         // differing field.
         return false;
      }

      return true;
   }

   /**
    * Folds in the same fields as equals, in the same order. Each field goes through the same
    * helper call along with the running result and 31.
    */
   @Override
   public final int hashCode() {
      // Seed step. Boolean.hashCode gives 1231 for true and 1237 for false, so a light palette
      // starts at 1231 × 31 = 38161 and a dark one at 1237 × 31 = 38347.
      int result = Boolean.hashCode(this.isLight) * 31;
      int colorInit = Color.$r8$clinit;
      // Each step passes the running result, the multiplier 31 and one field (colour long or list
      // alike), and keeps the returned int as the new result. Int overflow wraps, which does not
      // matter for a hash.
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.background);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.backgroundGlow);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.accent);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.accentText);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.accentSoft);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.badgeMuted);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.draft);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.danger);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.warning);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.online);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.folderChipSelected);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.tabSelected);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.dim);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.wallpaperStops);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.wallpaperGlow);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.wallpaperDots);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.bubbleIncoming);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.bubbleOutgoing);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.bubbleOutgoingText);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.bubbleOutgoingMeta);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.bubbleIncomingMeta);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.quoteBackground);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.reaction);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.reactionMine);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.dateChip);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.waveformPlayed);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.waveformUnplayed);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.senderNames);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassSurface);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassSurfaceStrong);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassCard);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassMenu);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassBorder);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassTopHighlight);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.glassShadow);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.searchButton);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.searchButtonBorder);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.headerFadeTop);
      result = CameraId$$ExternalSyntheticOutline0.m(result, 31, this.headerFadeBottom);
      // The last field is added directly instead of going through the helper. Long.hashCode(v) is
      // (int)(v ^ (v >>> 32)), so a packed colour whose high and low 32 bits are equal contributes
      // 0.
      return Long.hashCode(this.glassFallback) + result;
   }

   /**
    * Produces LarpgramColors(isLight=…, background=…, …, glassFallback=…) with fields in
    * declaration order. Colours are rendered by Color.toString_impl and lists by their own
    * toString.
    */
   @Override
   public final String toString() {
      // All colour strings are computed up front, so the builder sequence below only appends. A
      // new colour field needs a string here and also its label and value in the sequence below,
      // at the matching position.
      String backgroundText = Color.toString_impl(this.background);
      String accentValue = Color.toString_impl(this.accent);
      String accentTextValue = Color.toString_impl(this.accentText);
      String accentSoftValue = Color.toString_impl(this.accentSoft);
      String badgeMutedValue = Color.toString_impl(this.badgeMuted);
      String draftValue = Color.toString_impl(this.draft);
      String dangerValue = Color.toString_impl(this.danger);
      String warningValue = Color.toString_impl(this.warning);
      String onlineValue = Color.toString_impl(this.online);
      String folderChipSelectedValue = Color.toString_impl(this.folderChipSelected);
      String tabSelectedValue = Color.toString_impl(this.tabSelected);
      String dimValue = Color.toString_impl(this.dim);
      String wallpaperDotsValue = Color.toString_impl(this.wallpaperDots);
      String bubbleIncomingValue = Color.toString_impl(this.bubbleIncoming);
      String bubbleOutgoingValue = Color.toString_impl(this.bubbleOutgoing);
      String bubbleOutgoingTextValue = Color.toString_impl(this.bubbleOutgoingText);
      String bubbleOutgoingMetaValue = Color.toString_impl(this.bubbleOutgoingMeta);
      String bubbleIncomingMetaValue = Color.toString_impl(this.bubbleIncomingMeta);
      String quoteBackgroundValue = Color.toString_impl(this.quoteBackground);
      String reactionValue = Color.toString_impl(this.reaction);
      String reactionMineValue = Color.toString_impl(this.reactionMine);
      String dateChipValue = Color.toString_impl(this.dateChip);
      String waveformPlayedValue = Color.toString_impl(this.waveformPlayed);
      String waveformUnplayedValue = Color.toString_impl(this.waveformUnplayed);
      String glassSurfaceValue = Color.toString_impl(this.glassSurface);
      String glassSurfaceStrongValue = Color.toString_impl(this.glassSurfaceStrong);
      String glassCardValue = Color.toString_impl(this.glassCard);
      String glassMenuValue = Color.toString_impl(this.glassMenu);
      String glassBorderValue = Color.toString_impl(this.glassBorder);
      String glassTopHighlightValue = Color.toString_impl(this.glassTopHighlight);
      String glassShadowValue = Color.toString_impl(this.glassShadow);
      String searchButtonValue = Color.toString_impl(this.searchButton);
      String searchButtonBorderValue = Color.toString_impl(this.searchButtonBorder);
      String headerFadeTopValue = Color.toString_impl(this.headerFadeTop);
      String headerFadeBottomValue = Color.toString_impl(this.headerFadeBottom);
      String glassFallbackValue = Color.toString_impl(this.glassFallback);
      // The builder starts with the class name and the first label. Every later label carries its
      // own leading comma and space.
      StringBuilder builder = new StringBuilder("LarpgramColors(isLight=");
      builder.append(this.isLight);
      builder.append(", background=");
      builder.append(backgroundText);
      builder.append(", backgroundGlow=");
      builder.append(this.backgroundGlow);
      builder.append(", accent=");
      builder.append(accentValue);
      builder.append(", accentText=");
      // Each helper call is passed the builder and then value, label, value, label in output
      // order. The arguments always end with the label of the next field. The list fields break
      // this rhythm and are appended with direct calls.
      CameraId$$ExternalSyntheticOutline0.m_5(builder, accentTextValue, ", accentSoft=", accentSoftValue, ", badgeMuted=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, badgeMutedValue, ", draft=", draftValue, ", danger=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, dangerValue, ", warning=", warningValue, ", online=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, onlineValue, ", folderChipSelected=", folderChipSelectedValue, ", tabSelected=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, tabSelectedValue, ", dim=", dimValue, ", wallpaperStops=");
      // StringBuilder.append(Object) writes the list's toString, or the text null for a null list.
      builder.append(this.wallpaperStops);
      builder.append(", wallpaperGlow=");
      builder.append(this.wallpaperGlow);
      builder.append(", wallpaperDots=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, wallpaperDotsValue, ", bubbleIncoming=", bubbleIncomingValue, ", bubbleOutgoing=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, bubbleOutgoingValue, ", bubbleOutgoingText=", bubbleOutgoingTextValue, ", bubbleOutgoingMeta=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, bubbleOutgoingMetaValue, ", bubbleIncomingMeta=", bubbleIncomingMetaValue, ", quoteBackground=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, quoteBackgroundValue, ", reaction=", reactionValue, ", reactionMine=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, reactionMineValue, ", dateChip=", dateChipValue, ", waveformPlayed=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, waveformPlayedValue, ", waveformUnplayed=", waveformUnplayedValue, ", senderNames=");
      builder.append(this.senderNames);
      builder.append(", glassSurface=");
      builder.append(glassSurfaceValue);
      builder.append(", glassSurfaceStrong=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, glassSurfaceStrongValue, ", glassCard=", glassCardValue, ", glassMenu=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, glassMenuValue, ", glassBorder=", glassBorderValue, ", glassTopHighlight=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, glassTopHighlightValue, ", glassShadow=", glassShadowValue, ", searchButton=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, searchButtonValue, ", searchButtonBorder=", searchButtonBorderValue, ", headerFadeTop=");
      CameraId$$ExternalSyntheticOutline0.m_5(builder, headerFadeTopValue, ", headerFadeBottom=", headerFadeBottomValue, ", glassFallback=");
      // The closing parenthesis is passed along with the last value, and the helper's returned
      // String is the method's result.
      return ZoomValue$$ExternalSyntheticOutline0.m(builder, glassFallbackValue, ")");
   }
}
