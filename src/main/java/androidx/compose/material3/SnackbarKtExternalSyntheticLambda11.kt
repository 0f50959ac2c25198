/*
 * Renders one of several small composable bodies around a single string, with classId choosing
 * which body runs each time the object is invoked with a composer and changed flags. Both
 * constructors only store text and classId, so the same instance can be invoked again on every
 * recomposition with the same choice. Most branches check the changed flags and then either emit
 * text through one of two Text functions or skip the group. Some branches hand the string straight
 * to another composable. Two branches emit their own layout node and attach children to it. Any
 * classId outside 0 to 28 falls through to the centered emoji box branch.
 */
package androidx.compose.material3

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.core.viewtree.ViewTree
import androidx.tracing.Trace

import dagger.internal.SetBuilder

import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.login.impl.screens.tg.TgAuthViewKt
import io.element.android.features.messages.impl.timeline.components.MessagesReactionButtonKt
import io.element.android.features.preferences.impl.devices.TgDevicesViewKt
import io.element.android.features.preferences.impl.userstatus.UserStatusViewKt
import io.element.android.libraries.designsystem.theme.components.TextKt as DesignSystemTextKt

import okhttp3.internal.Tags

import org.jsoup.Jsoup
import org.slf4j.helpers.Util

import ru.mangokokos.larpgram.R

/**
 * Invoked as a two-argument function. The first argument must be the composer and the second the
 * changed flags as an Int.
 */
public class SnackbarKtExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    // Selects which composable content this lambda renders.
    @JvmField
    val classId: Int

    /**
     * String used by every branch. Case 8 also formats it into the first step resource, and case 2
     * passes it to Icon right after the vector.
     */
    @JvmField
    val text: String

    /**
     * Stores the two values only. classId is not range-checked, so an unknown value is only
     * noticed at invoke time, where it reaches the else branch.
     */
    constructor(text: String, classId: Int) {
        this.classId = classId
        this.text = text
    }

    // The middle argument is ignored; the last one selects the content.
    constructor(text: String, ignored: Int, classId: Int) {
        this.classId = classId
        this.text = text
    }

    /**
     * Every branch casts composerArg to GapComposer. changedArg is cast to Int only in branches
     * that check skip flags, and a wrong type throws ClassCastException. Every branch returns
     * Unit, unless the applier check in case 8 or in the else branch throws.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // The node setters and the node constructor are read once up front. Only case 8 and the
        // else branch use them, to fill a freshly created or reused layout node.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val companion = Modifier.Companion
        val unit = Unit
        // Several cases render identically: 0 and 1; 3, 16 to 18 and 22 to 28; 9 and 10; 13 and
        // 14.
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The first argument to shouldExecute is false only when the low two bits of
                // changed equal 2. For example, changed = 6 gives 6 and 3 = 2, so the body may be
                // skipped, while changed = 1 gives 1, so it runs. The second argument is bit 0
                // alone. Every branch that checks the flags follows this pattern.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    // Skipping leaves the group's earlier output in place instead of emitting the
                    // text again.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The close icon is built once and cached.
                    var imageVector = Icons.Filled._close
                    if (imageVector == null) {
                        // Default size and viewport are both 24 by 24, so the coordinates below
                        // lie in a 24 by 24 box.
                        val builder = ImageVector.Builder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 0xE0)
                        val color = SolidColor(Color.Black)
                        val pathBuilder = SetBuilder(1)
                        // The twelve points outline an X whose two diagonal bars cross at (12,
                        // 12). Each bar end is cut square, for example from (19, 6.41) to (17.59,
                        // 5).
                        pathBuilder.moveTo(19.0f, 6.41f)
                        pathBuilder.lineTo(17.59f, 5.0f)
                        pathBuilder.lineTo(12.0f, 10.59f)
                        pathBuilder.lineTo(6.41f, 5.0f)
                        pathBuilder.lineTo(5.0f, 6.41f)
                        pathBuilder.lineTo(10.59f, 12.0f)
                        pathBuilder.lineTo(5.0f, 17.59f)
                        pathBuilder.lineTo(6.41f, 19.0f)
                        pathBuilder.lineTo(12.0f, 13.41f)
                        pathBuilder.lineTo(17.59f, 19.0f)
                        pathBuilder.lineTo(19.0f, 17.59f)
                        pathBuilder.lineTo(13.41f, 12.0f)
                        // close joins the last point (13.41, 12) back to the start (19, 6.41).
                        pathBuilder.close()
                        // The outline is filled with solid black at alpha 1.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.contributions, color, null, 1.0f, 0, 2, 1.0f, 0x3800)
                        imageVector = builder.build()
                        // Stored after build so the next run of case 2 skips the construction.
                        Icons.Filled._close = imageVector
                    }
                    IconKt.Icon_ww6aTOc_2(imageVector, text, null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Only text and composer are real inputs here; the other arguments are null,
                    // zero or false placeholders.
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same call as case 3, but the colour is the theme's textSecondary, read from
                    // the composer on each run.
                    DesignSystemTextKt.Text_7emL0lc(text, null, ElementTheme.getColors(composer).textSecondary, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4090)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                // changedArg is not read here. The callee always receives updateChangedFlags(1),
                // whatever flags the caller passed.
                ViewTree.Content(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            6 -> {
                val composer = composerArg as GapComposer
                // Same pattern as case 5, but it delegates to Digits.
                ViewTree.Digits(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            7 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Unlike case 5, this branch checks the caller's flags first and passes 0 as
                    // the callee's flags.
                    ViewTree.Content(text, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A column that fills the width, stacks its children from the top and aligns
                    // them at the start.
                    val modifierFillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts, because the set_impl calls below write them into the
                    // node.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val modifierMaterializeModifier = ZIndexModifierKt.materializeModifier(composer, modifierFillMaxWidth)
                    // Without an applier there is nowhere to emit the node. invalidApplier is
                    // called, and a NullPointerException is thrown if it returns.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // startReusableNode opens a node group that composer.end(true) closes after
                    // the children. createNode runs while the composer is inserting new content;
                    // otherwise useNode reuses the node already in that slot.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals and key hash are written first, then reconcile_impl
                    // runs, then the modifier is set. The children emitted below attach to this
                    // node.
                    Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, compositionLocalMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifierMaterializeModifier, setModifier)
                    // Children in order: a spacer of height 40, a numbered list of three steps, a
                    // spacer of height 32, then the warning box.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 40.0f))
                    // Step 1 formats text into its resource. Step 2 inserts the action string into
                    // its resource, and annotatedTextWithBold receives both that full string and
                    // the action string alone. Step 3 is a plain resource. The three-entry list is
                    // rebuilt on every run of this body.
                    Util.NumberedListOrganism(0, 2, composer, null, Jsoup.persistentListOf(arrayOf(
                        AnnotatedString(Trace.stringResource(R.string.screen_link_new_device_desktop_step1, arrayOf<Any>(text), composer)),
                        Tags.annotatedTextWithBold(
                            Trace.stringResource(R.string.screen_link_new_device_mobile_step2, arrayOf<Any>(Trace.stringResource(R.string.screen_link_new_device_mobile_step2_action, composer)), composer),
                            Trace.stringResource(R.string.screen_link_new_device_mobile_step2_action, composer)
                        ),
                        AnnotatedString(Trace.stringResource(R.string.screen_link_new_device_desktop_step3, composer))
                    )))
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 32.0f))
                    // The warning modifier clips to a rounded shape with corner 12 first, so the
                    // bgCriticalSubtle background is drawn inside the rounded corners. It then
                    // adds padding of 16 on every side and stretches to the full width.
                    val modifierClip = ClipKt.clip(companion, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f))
                    val modifierFillMaxWidth2 = SizeKt.fillMaxWidth(OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(modifierClip, ElementTheme.getColors(composer).bgCriticalSubtle, ColorKt.RectangleShape), 16.0f), 1.0f)
                    val strStringResource = Trace.stringResource(R.string.screen_link_new_device_desktop_warning, composer)
                    // Drawn in textCriticalPrimary with fontBodyMdMedium.
                    DesignSystemTextKt.Text_7emL0lc(strStringResource, modifierFillMaxWidth2, ElementTheme.getColors(composer).textCriticalPrimary, null, null, 0, false, 0, 0, null, TypographyTokens.fontBodyMdMedium, composer, 0, 0, 2040)
                    // Closes the node opened by startReusableNode. The two calls must stay paired
                    // around the children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val composer = composerArg as GapComposer
                // changedArg is not read here; StepError always receives updateChangedFlags(1).
                TgAuthViewKt.StepError(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            10 -> {
                val composer = composerArg as GapComposer
                TgAuthViewKt.StepError(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            11 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Badge text: white, padded 11 horizontally and 4 vertically, in the
                    // LarpgramType.badge style.
                    DesignSystemTextKt.Text_7emL0lc(text, OffsetKt.padding_VpY3zN4(companion, 11.0f, 4.0f), Color.White, null, null, 0, false, 0, 0, null, LarpgramType.badge, composer, 432, 0, 2040)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            12 -> {
                val composer = composerArg as GapComposer
                // Delegates to TextContent with updateChangedFlags(1) and ignores changedArg.
                MessagesReactionButtonKt.TextContent(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            13 -> {
                val composer = composerArg as GapComposer
                // Cases 13 and 14 both delegate to TgAccountErrorText in the same way.
                Trace.TgAccountErrorText(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            14 -> {
                val composer = composerArg as GapComposer
                Trace.TgAccountErrorText(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            15 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Copies fontBodyLgMedium with the font family replaced by Monospace. The copy
                    // is made on every run of the body.
                    val style = TextStyle.`copy_p1EtxEg$default`(TypographyTokens.fontBodyLgMedium, 0L, 0L, null, null, FontFamily.Monospace, 0L, 0L, null, null, 16777183)
                    // Uses the theme's textPrimary colour with the monospace style.
                    DesignSystemTextKt.Text_7emL0lc(text, null, ElementTheme.getColors(composer).textPrimary, null, null, 0, false, 0, 0, null, style, composer, 0, 0, 2042)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            16 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            18 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            19 -> {
                val composer = composerArg as GapComposer
                // Delegates to SectionTitle with updateChangedFlags(1) and ignores changedArg.
                TgDevicesViewKt.SectionTitle(text, composer, Updater.updateChangedFlags(1))
                return unit
            }
            20 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Secondary colour with fontBodyMdRegular.
                    DesignSystemTextKt.Text_7emL0lc(text, null, ElementTheme.getColors(composer).textSecondary, null, null, 0, false, 0, 0, null, TypographyTokens.fontBodyMdRegular, composer, 0, 0, 2042)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            21 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Default colour with fontBodyLgMedium.
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, TypographyTokens.fontBodyLgMedium, composer, 0, 0, 2046)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            22 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            23 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            24 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            26 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            27 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            28 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    DesignSystemTextKt.Text_7emL0lc(text, null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Any classId not matched above, including negative values, lands here: a node
                // that centres its content and has no modifier holds a single EmojiText.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The box policy centres its content, and its second argument is false.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val modifierMaterializeModifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // Same emit sequence as case 8: start the node, create or reuse it, set its
                    // fields, reconcile, set the modifier, add the children, then end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, compositionLocalMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifierMaterializeModifier, setModifier)
                    // EmojiText is the only child and receives 0 as its flags.
                    UserStatusViewKt.EmojiText(text, composer, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
