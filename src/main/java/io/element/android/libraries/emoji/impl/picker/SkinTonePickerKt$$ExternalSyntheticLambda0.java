/*
 * One Function2 type serving four composable calls, chosen by classId and fed from four untyped
 * object slots, a long and an int. Case 0 draws the skin-tone row: the base emoji followed by each
 * of its skins as SkinToneSlot_DRn_gH4 cells. The cell at position intValue is marked selected,
 * and cells whose unicode is in the set are marked contained. Cases 1, 2 and the default pass
 * their stored arguments on to ChatCleanupDialog, InfoRow_yrwZFoE and VisualListItem_T042LqI with
 * updated changed flags. Each constructor fixes which slot holds what, so the casts in invoke are
 * only valid when classId matches the constructor that was used.
 */
package io.element.android.libraries.emoji.impl.picker;

import androidx.camera.video.Recorder$$ExternalSyntheticLambda5;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;

import coil3.decode.DecodeUtils;

import io.element.android.emojibasebindings.Emoji;
import io.element.android.emojibasebindings.EmojiSkin;
import io.element.android.features.messages.impl.chatcleanup.ChatCleanupDialogType;
import io.element.android.features.messages.impl.chatcleanup.ChatCleanupState;
import io.element.android.features.preferences.impl.root.TgSettingsKt;
import io.element.android.libraries.core.coroutine.SuspendLazyKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.components.visuallist.VisualListItemPosition;
import io.element.android.libraries.designsystem.components.visuallist.VisualListKt;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableSet;

import okhttp3.internal.connection.ConnectPlan$$ExternalSyntheticLambda0;

public final /* synthetic */ class SkinTonePickerKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Picks the branch of invoke: 0, 1 and 2 are named cases, and any other value reaches the
     * VisualListItem branch.
     */
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object first;
    public final /* synthetic */ long longValue;
    /**
     * In case 0 this is the selected position (0 for the base emoji, n for the nth skin); in the
     * other cases it is the flags or final argument passed on.
     */
    public final /* synthetic */ int intValue;
    public final /* synthetic */ Object second;
    public final /* synthetic */ Object third;
    public final /* synthetic */ Object fourth;

    /**
     * Sets up case 0. first is the emoji, longValue is passed unchanged to every cell, second is
     * the set of contained unicodes, third is the click handler and fourth is the emoji's skins.
     */
    public /* synthetic */ SkinTonePickerKt$$ExternalSyntheticLambda0(Emoji emoji, long ly, int i, ImmutableSet immutableSet, Function1 function1, List list) {
        this.classId = 0;
        this.first = emoji;
        this.longValue = ly;
        this.intValue = i;
        this.second = immutableSet;
        this.third = function1;
        this.fourth = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int selectedIndex = this.intValue;
        Unit unit = Unit.INSTANCE;
        Object object = this.fourth;
        Object object2 = this.third;
        Object object3 = this.second;
        Object object4 = this.first;
        switch (classId) {
            case 0:
                Emoji emoji = (Emoji) object4;
                Set set = (ImmutableSet) object3;
                Function1 function1 = (Function1) object2;
                Iterable iterable = (List) object;
                GapComposer gapComposer = (GapComposer) obj;
                // obj2 carries the composer's changed flags for this call.
                int iIntValue = ((Integer) obj2).intValue();
                // The row is drawn unless the flags mark the inputs as unchanged, with bit 1
                // forcing a redraw; otherwise skipToGroupEnd keeps the previous output.
                if (gapComposer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // 4 dp of padding on every side, with cells spaced 2 dp apart along the row.
                    Modifier modifierPadding_3ABfNKs = OffsetKt.padding_3ABfNKs(Modifier$Companion.$$INSTANCE, 4.0f);
                    Arrangement$SpacedAligned spacedAligned = new Arrangement$SpacedAligned(2.0f, true, new Recorder$$ExternalSyntheticLambda5(12));
                    RowMeasurePolicy rowMeasurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(spacedAligned, Alignment$Companion.Top, gapComposer, 6);
                    int hashCodekeyHashCodeforInt = Long.hashCode(gapComposer.compositeKeyHashCode);

                    PersistentCompositionLocalHashMap persistentCompositionLocalHashMapCurrentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
                    Modifier modifierMaterializeModifier = ZIndexModifierKt.materializeModifier(gapComposer, modifierPadding_3ABfNKs);

                    ComposeUiNode.Companion_2.getClass();
                    // A layout node can only be emitted when the composer has an applier; without
                    // one, invalidApplier throws.
                    if (gapComposer.applier == null) {
                        Updater.invalidApplier();
                        throw null;
                    }
                    gapComposer.startReusableNode();
                    // On first composition a new LayoutNode is created; on recomposition the
                    // existing node is reused and only the properties set below are refreshed.
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor);
                    } else {
                        gapComposer.useNode();
                    }

                    // Writes the measure policy, composition locals, composite key hash and
                    // modifier to the node, in that order; set_impl skips a write whose value has
                    // not changed.
                    Updater.set_impl(gapComposer, rowMeasurePolicyRowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(gapComposer, persistentCompositionLocalHashMapCurrentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(gapComposer, hashCodekeyHashCodeforInt, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(gapComposer);
                    Updater.set_impl(gapComposer, modifierMaterializeModifier, ComposeUiNode$Companion.SetModifier);

                    String unicode = emoji.unicode;
                    // The base emoji takes position 0, so it is selected only when intValue is 0.
                    boolean zEquals = selectedIndex == 0;
                    boolean zContains = set.contains(unicode);
                    // The click callback is rebuilt on first composition or when the handler or
                    // emoji instance changes; otherwise the remembered instance is passed on, so
                    // the cell sees the same object.
                    boolean zChanged = gapComposer.changed(function1) | gapComposer.changedInstance(emoji);
                    Object rememberedValue = gapComposer.rememberedValue();
                    if (zChanged || rememberedValue == Composer$Companion.Empty) {
                        SuspendLazyKt$$ExternalSyntheticLambda0 suspendLazyKt$$ExternalSyntheticLambda0 = new SuspendLazyKt$$ExternalSyntheticLambda0(function1, emoji, 10);
                        gapComposer.updateRememberedValue(suspendLazyKt$$ExternalSyntheticLambda0);
                        rememberedValue = suspendLazyKt$$ExternalSyntheticLambda0;
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    long j = this.longValue;
                    EmojiItemKt.SkinToneSlot_DRn_gH4(unicode, j, zEquals, zContains, function0, gapComposer, 0);
                    // The skin cells sit in their own replace group, so the number of skins may
                    // differ between recompositions.
                    gapComposer.startReplaceGroup(611130322);
                    int i = 0;
                    for (Object obj3 : iterable) {
                        int i2 = i + 1;
                        // If the index wraps past Integer.MAX_VALUE it turns negative, and the
                        // loop throws instead of using it.
                        if (i < 0) {
                            CollectionsKt__IterablesKt.throwIndexOverflow();
                            throw null;
                        }

                        EmojiSkin emojiSkin = (EmojiSkin) obj3;
                        String unicode2 = emojiSkin.unicode;
                        // Skins are shifted one place behind the base emoji: with intValue 2, the
                        // skin at list index 1 is selected because its i2 is 2.
                        boolean zEquals2 = selectedIndex == i2;
                        boolean zContains2 = set.contains(unicode2);
                        // Each skin's callback also depends on that skin instance, so it is
                        // rebuilt when the skin changes.
                        boolean zChanged2 = gapComposer.changed(function1) | gapComposer.changedInstance(emoji) | gapComposer.changedInstance(emojiSkin);
                        Object rememberedValue2 = gapComposer.rememberedValue();
                        if (zChanged2 || rememberedValue2 == Composer$Companion.Empty) {
                            ConnectPlan$$ExternalSyntheticLambda0 connectPlan$$ExternalSyntheticLambda0 = new ConnectPlan$$ExternalSyntheticLambda0(function1, emoji, emojiSkin, 22);
                            gapComposer.updateRememberedValue(connectPlan$$ExternalSyntheticLambda0);
                            rememberedValue2 = connectPlan$$ExternalSyntheticLambda0;
                        }

                        EmojiItemKt.SkinToneSlot_DRn_gH4(unicode2, j, zEquals2, zContains2, (Function0) rememberedValue2, gapComposer, 0);
                        i = i2;
                    }

                    // Closes the skin group first and then the layout node, the reverse of the
                    // order they were opened.
                    gapComposer.end(false);
                    gapComposer.end(true);
                } else {
                    gapComposer.skipToGroupEnd();
                }

                return unit;
            // Runs ChatCleanupDialog again with the stored dialog type, state, long and two
            // callbacks; intValue | 1 passed through updateChangedFlags forces the call to
            // recompose.
            case 1:
                ChatCleanupDialogType chatCleanupDialogType = (ChatCleanupDialogType) object4;
                ChatCleanupState chatCleanupState = (ChatCleanupState) object3;
                Function0 function0 = (Function0) object2;
                Function0 function02 = (Function0) object;
                GapComposer gapComposer3 = (GapComposer) obj;
                long j3 = this.longValue;
                ((Integer) obj2).getClass();

                DecodeUtils.ChatCleanupDialog(chatCleanupDialogType, chatCleanupState, j3, function0, function02, gapComposer3, Updater.updateChangedFlags(selectedIndex | 1));
                return unit;
            // Fields come from the classId 2 constructor: two strings, a callback, an image vector
            // and the long; changed flags of 1 force recomposition, and intValue is the final
            // argument.
            case 2:
                String str = (String) object4;
                String str2 = (String) object3;
                Function0 function03 = (Function0) object2;
                ImageVector imageVector = (ImageVector) object;
                GapComposer gapComposer2 = (GapComposer) obj;
                long j2 = this.longValue;
                ((Integer) obj2).getClass();

                TgSettingsKt.InfoRow_yrwZFoE(str, str2, function03, imageVector, j2, gapComposer2, Updater.updateChangedFlags(1), selectedIndex);
                return unit;
            // Any other classId: first holds a composable lambda, second the list position, third
            // a Modifier and fourth a Function2, passed to VisualListItem_T042LqI with forced
            // changed flags built from intValue.
            default:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) object4;
                VisualListItemPosition visualListItemPosition = (VisualListItemPosition) object3;
                Modifier modifier = (Modifier) object2;
                Function2 function2 = (Function2) object;
                GapComposer gapComposer4 = (GapComposer) obj;
                long j4 = this.longValue;
                ((Integer) obj2).getClass();

                VisualListKt.VisualListItem_T042LqI(composableLambdaImpl, visualListItemPosition, j4, modifier, function2, gapComposer4, Updater.updateChangedFlags(selectedIndex | 1));
                return unit;
        }
    }

    /**
     * General constructor whose classId comes from the caller; its argument order is object,
     * object, long, object, function, int, which differs from the case 0 constructor.
     */
    public /* synthetic */ SkinTonePickerKt$$ExternalSyntheticLambda0(Object object, Object object2, long j, Object object3, Function function, int intValue, int classId) {
        this.classId = classId;
        this.first = object;
        this.second = object2;
        this.longValue = j;
        this.third = object3;
        this.fourth = function;
        this.intValue = intValue;
    }

    /**
     * Fixes classId at 2; the last int becomes intValue.
     */
    public /* synthetic */ SkinTonePickerKt$$ExternalSyntheticLambda0(String str, String str2, Function0 function0, ImageVector imageVector, long longValue, int i, int intValue) {
        this.classId = 2;
        this.first = str;
        this.second = str2;
        this.third = function0;
        this.fourth = imageVector;
        this.longValue = longValue;
        this.intValue = intValue;
    }
}
