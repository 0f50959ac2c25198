/*
 * Replays one of three composable calls, chosen by the constructor that built the instance and
 * kept in variant, with the captured text, click action, modifier, enabled state and two int
 * words. invoke switches on variant, takes the composer from its first argument, and unboxes the
 * second argument only as a type check. All three targets take the same argument order: two ints,
 * the composer, then modifier, text, onClick and enabled.
 */
package io.element.android.libraries.designsystem.components.tg;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil3.decode.DecodeUtils;

import io.element.android.features.preferences.impl.advanced.ChatAppearanceSectionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.guava.ListenableFutureKt;

public final class TgFormLinkLambda implements Function2 {
    public final int variant;
    public final String text;
    public final int flags;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int extraFlags;

    /**
     * Variant 0; here flags is the word that later gets bit 0 set.
     */
    public TgFormLinkLambda(final String text, final Function0 onClick, final Modifier modifier, final boolean enabled, final int flags, final int extraFlags) {
        variant = 0;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    /**
     * Variant 1. This constructor and the variant 2 constructor differ only in whether the boolean
     * or the int comes second, which is how overload resolution picks between them.
     */
    public TgFormLinkLambda(String text, boolean enabled, int flags, Function0 onClick, Modifier modifier, int extraFlags) {
        this.variant = 1;
        this.text = text;
        this.enabled = enabled;
        this.flags = flags;
        this.onClick = onClick;
        this.modifier = modifier;
        this.extraFlags = extraFlags;
    }

    public TgFormLinkLambda(String text, int flags, boolean enabled, Function0 onClick, Modifier modifier, int extraFlags) {
        this.variant = 2;
        this.text = text;
        this.flags = flags;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                final GapComposer composer = (GapComposer)p1;
                ((Integer)p2).intValue();
                // For variant 0 the updated flags word goes first and extraFlags second, raw.
                ListenableFutureKt.TgFormLink(Updater.updateChangedFlags(flags | 0x1), extraFlags, composer, modifier, text, onClick, enabled);
                return Unit.INSTANCE;
            }
            case 1: {
                final GapComposer composer = (GapComposer)p1;
                ((Integer)p2).intValue();
                // Variants 1 and 2 swap roles with variant 0: extraFlags gets bit 0 and the
                // update, and flags goes first unchanged. For example, flags 3 and extraFlags 4
                // arrive as 3 and the update of 5.
                final int updateChangedFlags = Updater.updateChangedFlags(extraFlags | 0x1);
                DecodeUtils.FolderItem(flags, updateChangedFlags, composer, modifier, text, onClick, enabled);
                return Unit.INSTANCE;
            }
            default: {
                final GapComposer composer = (GapComposer)p1;
                ((Integer)p2).intValue();
                final int updateChangedFlags = Updater.updateChangedFlags(extraFlags | 0x1);
                ChatAppearanceSectionKt.RowStyleCard(flags, updateChangedFlags, composer, modifier, text, onClick, enabled);
                return Unit.INSTANCE;
            }
        }
    }
}
