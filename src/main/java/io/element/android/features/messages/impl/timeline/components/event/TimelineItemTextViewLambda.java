/*
 * Holds two Compose bodies for text-based timeline content behind one Function2 class, and
 * $r8$classId chooses between them. Variant 0 draws the formatted text with mention spans and
 * semantics inside a box layout node. Variant 1 calls TextWithLinkPreview again with the stored
 * arguments. Both read the same four fields, the content and three callbacks, and the constructor
 * used fixes which variant runs.
 */
package io.element.android.features.messages.impl.timeline.components.event;

import android.text.SpannedString;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.RulerKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import com.google.crypto.tink.subtle.Hex;

import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextBasedContent;
import io.element.android.features.preferences.impl.labs.LabsViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.theme.ChatAppearanceKt;
import io.element.android.libraries.textcomposer.TextComposerKt;
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdater;
import io.element.android.libraries.textcomposer.mentions.MentionSpanUpdaterKt;
import io.element.android.wysiwyg.compose.RichTextEditorStyle;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.KCallablesJvm;

import kotlinx.coroutines.channels.BufferedChannel$$ExternalSyntheticLambda0;

public final class TimelineItemTextViewLambda implements Function2 {
    /**
     * Set to 0 by the four-argument constructor and to 1 by the five-argument one; invoke switches
     * on it.
     */
    public final int $r8$classId;
    public final TimelineItemTextBasedContent f$0;
    public final Function1 f$1;
    public final Function1 f$2;
    public final Function1 f$3;

    public TimelineItemTextViewLambda(TimelineItemTextBasedContent timelineItemTextBasedContent, Function1 function1, Function1 function12, Function1 function13) {
        this.$r8$classId = 0;
        this.f$0 = timelineItemTextBasedContent;
        this.f$1 = function1;
        this.f$2 = function12;
        this.f$3 = function13;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0:
                {
                    GapComposer composer = (GapComposer) obj;
                    int changedFlags = (Integer) obj2;
                    // Same skip test as the other bodies: run unless the low two bits of
                    // changedFlags equal 2, and otherwise skip to the end of the group.
                    if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                        TimelineItemTextBasedContent timelineItemTextBasedContent = this.f$0;
                        timelineItemTextBasedContent.getClass();
                        // Mentions in the formatted body are turned into spans by the updater
                        // taken from the composition local. The result is copied into one
                        // SpannedString that is used both by the layout modifier and for drawing.
                        SpannedString text = SpannedString.valueOf(((MentionSpanUpdater) composer.consume(MentionSpanUpdaterKt.LocalMentionSpanUpdater))
                                .rememberMentionSpans(timelineItemTextBasedContent.getFormattedBody(), composer));
                        text.getClass();
                        // The semantics lambda is recreated only when the content changes or the
                        // slot is still empty; otherwise the stored lambda is reused in the
                        // modifier chain.
                        boolean changed = composer.changed(timelineItemTextBasedContent);
                        Object semanticsProperties = composer.rememberedValue();
                        if (changed || semanticsProperties == Composer$Companion.Empty) {
                            semanticsProperties = new LabsViewKt$$ExternalSyntheticLambda0(10, timelineItemTextBasedContent);
                            composer.updateRememberedValue(semanticsProperties);
                        }
                        Function1 semanticsBlock = (Function1) semanticsProperties;
                        Modifier modifierSemantics = SemanticsModifierKt.semantics(Modifier$Companion.$$INSTANCE, false,
                                semanticsBlock);
                        modifierSemantics.getClass();
                        // The layout modifier gets a lambda that holds the same spanned text that
                        // is drawn below.
                        Modifier modifierLayout = RulerKt.layout(modifierSemantics,
                                new BufferedChannel$$ExternalSyntheticLambda0(12, text));
                        // The node is measured with a top-start box measure policy.
                        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                        int compositeKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                        PersistentCompositionLocalHashMap compositionLocals = composer.currentCompositionLocalScope();
                        Modifier modifierMaterialized = ZIndexModifierKt.materializeModifier(composer, modifierLayout);
                        ComposeUiNode.Companion_2.getClass();
                        // Emitting a node needs an applier; if there is none, invalidApplier is
                        // called before anything is created.
                        if (composer.applier == null) {
                            Updater.invalidApplier();
                            throw null;
                        }
                        // A new LayoutNode is created only while inserting, and on recomposition
                        // the existing node is reused. The set calls below then update its measure
                        // policy, locals, key hash and modifier before the child text is emitted.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(LayoutNode.Constructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set_impl(composer, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                        Updater.set_impl(composer, compositionLocals, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                        Updater.set_impl(composer, compositeKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                        Updater.reconcile_impl(composer);
                        Updater.set_impl(composer, modifierMaterialized, ComposeUiNode$Companion.SetModifier);
                        // The link color for the text style is read from the outgoing bubble link
                        // color local.
                        RichTextEditorStyle style = TextComposerKt.textStyle_dhasg_w((Color) composer.consume(ChatAppearanceKt.LocalOutgoingBubbleLinkColor),
                                composer, 0);
                        // f$1 goes to the last-text-line measurer, and f$2 and f$3 go to
                        // EditorStyledText, in that order.
                        Function1 onTextLayout = CloseableKt.measureLegacyLastTextLine_rAjV9yQ(this.f$1, composer);
                        KCallablesJvm.EditorStyledText(text, null, null, null, this.f$2, this.f$3, onTextLayout, style,
                                false, composer, 100663296, 14);
                        // end(true) closes the node group started by startReusableNode.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Recomposition restart of TextWithLinkPreview
                    GapComposer composer = (GapComposer) obj;
                    ((Integer) obj2).getClass();
                    // The flags are rebuilt from 1 rather than taken from the passed value, which
                    // is only null-checked.
                    int updateChangedFlags = Updater.updateChangedFlags(1);
                    Hex.TextWithLinkPreview(this.f$0, this.f$1, this.f$2, this.f$3, composer, updateChangedFlags);
                    return unit;
                }
        }
    }

    /**
     * The int argument only selects this constructor, which sets $r8$classId to 1; its value is
     * not kept.
     */
    public TimelineItemTextViewLambda(TimelineItemTextBasedContent timelineItemTextBasedContent, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.$r8$classId = 1;
        this.f$0 = timelineItemTextBasedContent;
        this.f$1 = function1;
        this.f$2 = function12;
        this.f$3 = function13;
    }
}
