/*
 * Holds one of four composable bodies and runs it when invoked with a composer and a changed-flags
 * Integer. The constructor used fixes $r8$classId, and that value picks the body. Cases 0 and 1
 * forward the captured arguments to UserRowKt.SpaceRoomItemView and TgAttachSheetKt.TgAttachSheet.
 * Case 2 lays out one timeline event's content with its timestamp, choosing a box, a column or a
 * direction-aware layout from the TimestampPosition ordinal, and keeps the content in remembered
 * movable content. Its ordinal 1 branch builds a case 3 instance, which hands both the ambient and
 * the text-derived layout directions to the timestamp and places everything with
 * RegexKt.ContentAvoidingLayout_LRzUz6Q.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.material3.ChipKt$$ExternalSyntheticOutline0;
import androidx.compose.material3.ListItemKt$$ExternalSyntheticLambda16;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.CombinedModifier$$ExternalSyntheticLambda0;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LayoutNode$$ExternalSyntheticLambda0;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.work.Data$Companion;

import com.squareup.moshi.JsonReader$Token$EnumUnboxingLocalUtility;

import io.element.android.compound.theme.ElementTheme;
import io.element.android.compound.tokens.generated.TypographyTokens;
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachRestore;
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetKt;
import io.element.android.features.messages.impl.timeline.TgTimelineViewKt$$ExternalSyntheticLambda11;
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt;
import io.element.android.features.messages.impl.timeline.components.TgTimelineItemEventRowKt;
import io.element.android.features.messages.impl.timeline.components.TgTimelineItemEventRowKt$$ExternalSyntheticLambda41;
import io.element.android.features.messages.impl.timeline.components.TimestampPosition;
import io.element.android.features.messages.impl.timeline.components.event.CircleDurationLabel;
import io.element.android.features.messages.impl.timeline.components.event.LarpgramCircleVideoViewKt;
import io.element.android.features.messages.impl.timeline.model.TimelineItem$Event;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEventContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemTextContent;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVideoContent;
import io.element.android.features.poll.impl.create.CreatePollViewKt$$ExternalSyntheticLambda2;
import io.element.android.features.roomdetails.impl.TgRoomDetailsViewKt$$ExternalSyntheticLambda12;
import io.element.android.libraries.designsystem.atomic.pages.FlowStepPageKt$$ExternalSyntheticLambda3;
import io.element.android.libraries.designsystem.theme.components.TextKt;
import io.element.android.libraries.matrix.api.spaces.SpaceRoom;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.RegexKt;
import kotlin.text.StringsKt__StringsJVMKt;

/**
 * Instances hold only final fields set once by a constructor. The f$ slots hold different kinds of
 * value per case, so most are typed Object and are cast back in invoke.
 */
public final class SpaceRoomItemViewKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * Set to 0, 1, 2 or 3 by the constructor used. In invoke, any value other than 0, 1 or 2 falls
     * to the default body, which handles case 3.
     */
    public final int $r8$classId;
    /**
     * For case 0 this holds the SpaceRoom, for case 1 the first Function1, for case 2 the
     * TimestampPosition, and for case 3 the ambient LayoutDirection.
     */
    public final Object f$0;
    /**
     * In case 2, f$1 is only passed on to the case 3 instance, which gives it to
     * ContentAvoidingLayout_LRzUz6Q. f$2 reaches the timestamp view.
     */
    public final boolean f$1;
    public final boolean f$2;
    public final Object f$3;
    public final Object f$4;
    /**
     * This is the only slot typed Modifier, because every constructor puts a Modifier here. In
     * case 2 it receives the semantics, and in case 3 it is that semantics modifier, passed to the
     * layout.
     */
    public final Modifier f$5;
    public final Object f$6;
    public final Object f$7;

    /**
     * Case 0: stores SpaceRoomItemView's arguments in the slots from which invoke reads them back
     * in the same order.
     */
    public SpaceRoomItemViewKt$$ExternalSyntheticLambda1(SpaceRoom spaceRoom, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function0 secondAction, Modifier modifier, Function2 firstContent, Function2 secondContent, int changed) {
        this.$r8$classId = 0;
        this.f$0 = spaceRoom;
        this.f$1 = firstFlag;
        this.f$2 = secondFlag;
        this.f$3 = firstAction;
        this.f$4 = secondAction;
        this.f$5 = modifier;
        this.f$6 = firstContent;
        this.f$7 = secondContent;
    }

    /**
     * Case 1: the fields are filled in a different order from the parameters; for example,
     * firstCallback goes to f$0 and action to f$3. Invoke case 1 reads them back in
     * TgAttachSheet's parameter order.
     */
    public SpaceRoomItemViewKt$$ExternalSyntheticLambda1(boolean firstFlag, boolean secondFlag, Function1 firstCallback, Modifier modifier, TgAttachRestore tgAttachRestore, Function0 action, String text, Function1 secondCallback, int changed) {
        this.$r8$classId = 1;
        this.f$1 = firstFlag;
        this.f$2 = secondFlag;
        this.f$0 = firstCallback;
        this.f$5 = modifier;
        this.f$4 = tgAttachRestore;
        this.f$3 = action;
        this.f$6 = text;
        this.f$7 = secondCallback;
    }

    /**
     * Case 2 lays out one timeline event. f$4 is the composable content and f$6 the modifier
     * combined with it. f$7 is the event whose content and timestamp are drawn, and f$0 picks the
     * layout.
     */
    public SpaceRoomItemViewKt$$ExternalSyntheticLambda1(Modifier modifier, TimestampPosition timestampPosition, Function1 eventCallback, boolean firstFlag, ComposableLambdaImpl composableLambdaImpl, Modifier contentModifier, TimelineItem$Event event, boolean secondFlag) {
        this.$r8$classId = 2;
        this.f$5 = modifier;
        this.f$0 = timestampPosition;
        this.f$3 = eventCallback;
        this.f$1 = firstFlag;
        this.f$4 = composableLambdaImpl;
        this.f$6 = contentModifier;
        this.f$7 = event;
        this.f$2 = secondFlag;
    }

    /**
     * Case 3 is built by case 2's ordinal 1 branch. It captures the semantics modifier, the
     * ambient direction in f$0, the direction chosen from the text in f$3, and the movable content
     * in f$7.
     */
    public SpaceRoomItemViewKt$$ExternalSyntheticLambda1(Modifier modifier, boolean firstFlag, LayoutDirection layoutDirection, LayoutDirection contentDirection, TimelineItem$Event event, Function1 eventCallback, boolean secondFlag, Function3 content) {
        this.$r8$classId = 3;
        this.f$5 = modifier;
        this.f$1 = firstFlag;
        this.f$0 = layoutDirection;
        this.f$3 = contentDirection;
        this.f$4 = event;
        this.f$6 = eventCallback;
        this.f$2 = secondFlag;
        this.f$7 = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Object captured7 = this.f$7;
        Object captured6 = this.f$6;
        Object captured4 = this.f$4;
        Object captured3 = this.f$3;
        Modifier modifier = this.f$5;
        Object captured0 = this.f$0;
        switch (classId) {
            case 0: {
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // The changed Integer is only null-checked by getClass, and its value is not used.
                // The captured arguments go to SpaceRoomItemView together with the invoking
                // composer.
                UserRowKt.SpaceRoomItemView((SpaceRoom) captured0, this.f$1, this.f$2, (Function0) captured3, (Function0) captured4, modifier, (Function2) captured6, (Function2) captured7, composer, Updater.updateChangedFlags(24577));
                return unit;
            }
            case 1: {
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // Same forwarding as case 0, with the slots cast back to TgAttachSheet's parameter
                // types.
                TgAttachSheetKt.TgAttachSheet(this.f$1, this.f$2, (Function1) captured0, modifier, (TgAttachRestore) captured4, (Function0) captured3, (String) captured6, (Function1) captured7, composer, Updater.updateChangedFlags(1));
                return unit;
            }
            case 2: {
                GapComposer composer = (GapComposer) composerObject;
                int changedFlags = ((Integer) changedObject).intValue();
                // Runs the body unless the low two changed bits equal 2 and the composer allows
                // skipping. When the body is skipped, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    // rememberedValue returns Composer$Companion.Empty only on first composition,
                    // so the semantics lambda is created once and the same instance goes to
                    // semantics on later passes.
                    Object semanticsProperties = composer.rememberedValue();
                    NeverEqualPolicy emptyValue = Composer$Companion.Empty;
                    if (semanticsProperties == emptyValue) {
                        semanticsProperties = new TgTimelineViewKt$$ExternalSyntheticLambda11(11);
                        composer.updateRememberedValue(semanticsProperties);
                    }
                    Modifier semantics = SemanticsModifierKt.semantics(modifier, false, (Function1) semanticsProperties);
                    // Wraps the captured content (f$4) and its modifier (f$6) in a remembered
                    // composable lambda, so recompositions reuse one instance.
                    ComposableLambdaImpl innerContent = Expect_jvmKt.rememberComposableLambda(840676095, true, new CreatePollViewKt$$ExternalSyntheticLambda2((ComposableLambdaImpl) captured4, (Modifier) captured6, 3), composer);
                    Object movableContentHolder = composer.rememberedValue();
                    Applier applier = composer.applier;
                    // Movable content lets the same content be placed in whichever layout the timestamp position selects
                    if (movableContentHolder == emptyValue) {
                        // The holder is filled only while the slot is empty, so one MovableContent
                        // instance survives every recomposition. When the ordinal changes, the
                        // content's state moves into the new layout instead of being rebuilt.
                        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(1032736913, new ListItemKt$$ExternalSyntheticLambda16(7, new MovableContent(innerContent)), true);
                        composer.updateRememberedValue(composableLambdaImpl);
                        movableContentHolder = composableLambdaImpl;
                    }
                    Function3 movableContent = (Function3) movableContentHolder;
                    // Ordinal 0 gives a centered box with overlaid labels, 1 a direction-aware
                    // content-avoiding layout, 2 a column with the timestamp below, and 3 a
                    // top-start box holding only the content. Any other ordinal ends in the throw
                    // at the end of the chain.
                    int ordinal = ((TimestampPosition) captured0).ordinal();
                    Modifier emptyModifier = Modifier$Companion.$$INSTANCE;
                    CombinedModifier$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
                    CombinedModifier$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
                    CombinedModifier$$ExternalSyntheticLambda0 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
                    CombinedModifier$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
                    LayoutNode$$ExternalSyntheticLambda0 nodeConstructor = LayoutNode.Constructor;
                    TimelineItem$Event event = (TimelineItem$Event) captured7;
                    Function1 eventCallback = (Function1) captured3;
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            // Each branch opens a replace group with its own key and closes it, so
                            // the composer can tell the branches apart when the ordinal changes.
                            composer.startReplaceGroup(1326725270);
                            // This is the ambient direction. Non-text content keeps it, and it is
                            // passed to the case 3 instance next to the content direction.
                            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.LocalLayoutDirection);
                            TimelineItemEventContent eventContent = event.content;
                            LayoutDirection contentDirection;
                            if (eventContent instanceof TimelineItemTextContent) {
                                composer.startReplaceGroup(1326983314);
                                String body = ((TimelineItemTextContent) eventContent).body;
                                // The direction is recomputed only when the body changes or
                                // nothing is remembered yet; otherwise the remembered value is
                                // reused.
                                boolean bodyChanged = composer.changed(body);
                                Object rememberedDirection = composer.rememberedValue();
                                if (bodyChanged || rememberedDirection == emptyValue) {
                                    // 1: no right-to-left character in the body, 2: a right-to-left character was found
                                    int scriptDirection;
                                    // The scan stops at the first right-to-left character. For "ok
                                    // שלום", index 3 is a Hebrew letter
                                    // (DIRECTIONALITY_RIGHT_TO_LEFT), giving 2 and Rtl. For
                                    // "hello" or an empty body, the loop runs off the end, giving
                                    // 1 and Ltr.
                                    int index = 0;
                                    while (true) {
                                        if (index >= body.length()) {
                                            scriptDirection = 1;
                                            break;
                                        }
                                        byte directionality = Character.getDirectionality(body.charAt(index));
                                        // Right-to-left letters and explicit RTL embedding or
                                        // override marks count. Spaces, digits and Latin letters
                                        // do not stop the scan, so one RTL character anywhere
                                        // makes the whole content Rtl.
                                        if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                                                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                                                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                                                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                                            scriptDirection = 2;
                                            break;
                                        }
                                        index++;
                                    }
                                    if (scriptDirection == 1) {
                                        rememberedDirection = LayoutDirection.Ltr;
                                    } else if (scriptDirection == 2) {
                                        rememberedDirection = LayoutDirection.Rtl;
                                    } else {
                                        rememberedDirection = layoutDirection;
                                    }
                                    composer.updateRememberedValue(rememberedDirection);
                                }
                                contentDirection = (LayoutDirection) rememberedDirection;
                                composer.end(false);
                            } else {
                                // Non-text content gets an empty group of its own and keeps the
                                // ambient direction.
                                composer.startReplaceGroup(1327419825);
                                composer.end(false);
                                contentDirection = layoutDirection;
                            }
                            // Provides the content direction as LocalLayoutDirection around a case
                            // 3 instance, so the content lays out in the text's direction. The
                            // ambient direction stays available to the timestamp through the
                            // captured value.
                            Updater.CompositionLocalProvider(CompositionLocalsKt.LocalLayoutDirection.defaultProvidedValue$runtime(contentDirection), Expect_jvmKt.rememberComposableLambda(1999651891, true, new SpaceRoomItemViewKt$$ExternalSyntheticLambda1(semantics, this.f$1, layoutDirection, contentDirection, event, eventCallback, this.f$2, movableContent), composer), composer, 56);
                            composer.end(false);
                        } else if (ordinal == 2) {
                            composer.startReplaceGroup(1328943072);
                            // Bubbleless content changes the timestamp below: it gets white color
                            // and a media pill.
                            boolean isBubbleless = Data$Companion.isBubbleless(event.content);
                            // The column stacks from the top with start alignment. Its measure
                            // policy, composition locals, key hash and modifier are set on the
                            // node before any child is emitted.
                            ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment$Companion.Start, composer, 0);
                            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
                            PersistentCompositionLocalHashMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
                            Modifier materializeModifier = ZIndexModifierKt.materializeModifier(composer, semantics);
                            ComposeUiNode.Companion.getClass();
                            // A layout node can only be emitted when the composer has an applier.
                            // Without one, invalidApplier is called and the branch ends in a
                            // throw.
                            if (applier != null) {
                                composer.startReusableNode();
                                // A new node is created while inserting; on recomposition the
                                // existing node is reused.
                                if (composer.inserting) {
                                    composer.createNode(nodeConstructor);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy);
                                Updater.set_impl(composer, currentCompositionLocalScope, setResolvedCompositionLocals);
                                ChipKt$$ExternalSyntheticOutline0.m(hashCode, composer, setCompositeKeyHash, composer);
                                Updater.set_impl(composer, materializeModifier, setModifier);
                                Object columnProperties = composer.rememberedValue();
                                if (columnProperties == emptyValue) {
                                    columnProperties = new TgTimelineViewKt$$ExternalSyntheticLambda11(12);
                                    composer.updateRememberedValue(columnProperties);
                                }
                                // The remembered Function1 gives the movable content the same
                                // argument on every pass. The content is the column's first child,
                                // and the timestamp follows as the second.
                                movableContent.invoke((Function1) columnProperties, composer, 54);
                                // This is null when the content has a bubble, which leaves the
                                // color to TimelineEventTimestampView_FV1VA1c.
                                Color color = isBubbleless ? new Color(Color.White) : null;
                                // The timestamp is aligned to the end with 8 horizontal and 4
                                // vertical padding. mediaPill is added only for bubbleless
                                // content.
                                CallMenuItemKt.TimelineEventTimestampView_FV1VA1c(event, eventCallback, OffsetKt.padding_VpY3zN4(new HorizontalAlignElement(Alignment$Companion.End), 8.0f, 4.0f).then(isBubbleless ? TgTimelineItemEventRowKt.mediaPill(emptyModifier) : emptyModifier), false, this.f$2, color, composer, 0, 8);
                                // Closes the node opened by startReusableNode and then the replace
                                // group, in reverse order of opening.
                                composer.end(true);
                                composer.end(false);
                            } else {
                                Updater.invalidApplier();
                                throw null;
                            }
                        } else if (ordinal == 3) {
                            composer.startReplaceGroup(-1342571602);
                            // Top-start box holding only the movable content. No timestamp is
                            // drawn in this branch.
                            MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
                            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
                            PersistentCompositionLocalHashMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
                            Modifier materializeModifier = ZIndexModifierKt.materializeModifier(composer, semantics);
                            ComposeUiNode.Companion.getClass();
                            if (applier != null) {
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(nodeConstructor);
                                } else {
                                    composer.useNode();
                                }
                                Updater.set_impl(composer, maybeCachedBoxMeasurePolicy, setMeasurePolicy);
                                Updater.set_impl(composer, currentCompositionLocalScope, setResolvedCompositionLocals);
                                ChipKt$$ExternalSyntheticOutline0.m(hashCode, composer, setCompositeKeyHash, composer);
                                Updater.set_impl(composer, materializeModifier, setModifier);
                                Object boxProperties = composer.rememberedValue();
                                if (boxProperties == emptyValue) {
                                    boxProperties = new TgTimelineViewKt$$ExternalSyntheticLambda11(13);
                                    composer.updateRememberedValue(boxProperties);
                                }
                                movableContent.invoke((Function1) boxProperties, composer, 54);
                                composer.end(true);
                                composer.end(false);
                            } else {
                                Updater.invalidApplier();
                                throw null;
                            }
                        } else {
                            // Any ordinal other than 0 to 3 throws here.
                            throw JsonReader$Token$EnumUnboxingLocalUtility.m(-1342732017, composer, false);
                        }
                    } else {
                        composer.startReplaceGroup(-1342732828);
                        // Centered box: the content comes first, then the duration label and the
                        // timestamp are drawn over it at the bottom corners.
                        MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                        int hashCode = Long.hashCode(composer.compositeKeyHashCode);
                        PersistentCompositionLocalHashMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
                        Modifier materializeModifier = ZIndexModifierKt.materializeModifier(composer, semantics);
                        ComposeUiNode.Companion.getClass();
                        if (applier != null) {
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor);
                            } else {
                                composer.useNode();
                            }
                            Updater.set_impl(composer, maybeCachedBoxMeasurePolicy, setMeasurePolicy);
                            Updater.set_impl(composer, currentCompositionLocalScope, setResolvedCompositionLocals);
                            ChipKt$$ExternalSyntheticOutline0.m(hashCode, composer, setCompositeKeyHash, composer);
                            Updater.set_impl(composer, materializeModifier, setModifier);
                            TimelineItemEventContent timelineItemEventContent = event.content;
                            TimelineItemVideoContent timelineItemVideoContent = timelineItemEventContent instanceof TimelineItemVideoContent ? (TimelineItemVideoContent) timelineItemEventContent : null;
                            // True only for video content whose filename starts with the literal
                            // prefix, compared case-sensitively (ignoreCase false). Any other
                            // content gives false.
                            boolean isCircleVideo = timelineItemVideoContent != null && StringsKt__StringsJVMKt.startsWith(timelineItemVideoContent.filename, "larpgram-circle", false);
                            // A new label is created when isCircleVideo becomes true, and the slot
                            // drops to null when it becomes false. Otherwise the remembered label
                            // is kept.
                            boolean changed = composer.changed(isCircleVideo);
                            Object rememberedLabel = composer.rememberedValue();
                            if (changed || rememberedLabel == emptyValue) {
                                rememberedLabel = isCircleVideo ? new CircleDurationLabel() : null;
                                composer.updateRememberedValue(rememberedLabel);
                            }
                            CircleDurationLabel circleDurationLabel = (CircleDurationLabel) rememberedLabel;
                            // Provides the label, or null, through LocalCircleDurationLabel around
                            // the movable content, so code inside it can read the same instance.
                            Updater.CompositionLocalProvider(LarpgramCircleVideoViewKt.LocalCircleDurationLabel.defaultProvidedValue$runtime(circleDurationLabel), Expect_jvmKt.rememberComposableLambda(-1026773872, true, new FlowStepPageKt$$ExternalSyntheticLambda3(movableContent, 1), composer), composer, 56);
                            // Non-null only for a circle video whose label text is non-null; that
                            // text is then drawn at the bottom start.
                            String durationText = circleDurationLabel != null ? (String) circleDurationLabel.text$delegate.getValue() : null;
                            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
                            if (durationText == null) {
                                // The empty group keeps the group structure matched whether or not
                                // the label is shown.
                                composer.startReplaceGroup(480268462);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(480268463);
                                // 8 padding, aligned bottom-start in the box, on a media pill, in
                                // white extra-small body text.
                                Modifier mediaPill = TgTimelineItemEventRowKt.mediaPill(boxScopeInstance.align(OffsetKt.padding_3ABfNKs(emptyModifier, 8.0f), Alignment$Companion.BottomStart));
                                ElementTheme.typography.getClass();
                                TextKt.Text_7emL0lc(durationText, mediaPill, Color.White, null, null, 0, false, 0, 0, null, TypographyTokens.fontBodyXsRegular, composer, 384, 0, 2040);
                                composer.end(false);
                            }
                            // In this branch the timestamp always sits bottom-end in a white media
                            // pill, whereas the column branch adds the pill only for bubbleless
                            // content.
                            CallMenuItemKt.TimelineEventTimestampView_FV1VA1c(event, eventCallback, TgTimelineItemEventRowKt.mediaPill(boxScopeInstance.align(OffsetKt.padding_3ABfNKs(emptyModifier, 8.0f), Alignment$Companion.BottomEnd)), false, this.f$2, new Color(Color.White), composer, 196608, 8);
                            composer.end(true);
                            composer.end(false);
                        } else {
                            Updater.invalidApplier();
                            throw null;
                        }
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer composer = (GapComposer) composerObject;
                int changedFlags = ((Integer) changedObject).intValue();
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    // Both directions come from case 2's ordinal 1 branch and are handed to the
                    // timestamp lambda together with the event, callback and f$2.
                    LayoutDirection layoutDirection = (LayoutDirection) captured0;
                    LayoutDirection contentDirection = (LayoutDirection) captured3;
                    ComposableLambdaImpl timestampContent = Expect_jvmKt.rememberComposableLambda(563680824, true, new TgTimelineItemEventRowKt$$ExternalSyntheticLambda41(layoutDirection, contentDirection, (TimelineItem$Event) captured4, (Function1) captured6, this.f$2, 0), composer);
                    // The movable content, wrapped as a remembered composable, is passed as the
                    // main content.
                    ComposableLambdaImpl wrappedContent = Expect_jvmKt.rememberComposableLambda(366726209, true, new TgRoomDetailsViewKt$$ExternalSyntheticLambda12((Function3) captured7, 1), composer);
                    // Two floats (0, -1) packed into one long: first in the high 32 bits, second in the low 32 bits
                    long packedFirst = ((long) Float.floatToRawIntBits(0.0f)) << 32;
                    // The 4294967295L mask keeps only the low 32 bits. -1.0f has its sign bit set,
                    // so its int bits are negative, and widening them to long without the mask
                    // would fill the high half with ones and overwrite the 0.0f stored there. f$1
                    // follows -4.0f and the packed pair.
                    RegexKt.ContentAvoidingLayout_LRzUz6Q(timestampContent, modifier, -4.0f, (Float.floatToRawIntBits(-1.0f) & 4294967295L) | packedFirst, this.f$1, wrappedContent, composer, 200070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
