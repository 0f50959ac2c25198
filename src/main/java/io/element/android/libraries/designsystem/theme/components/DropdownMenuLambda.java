/*
 * Keeps the arguments of one IconKt.DropdownMenu_CPRd7ms call so that the same call can be made
 * again through Function2.invoke. The constructor stores the menu state, the dismiss callback, the
 * layout values, the content lambda and two flag words. Each invoke passes them back unchanged,
 * together with the composer it receives. Nothing is mutable, so every invoke replays exactly the
 * values captured at construction.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DropdownMenuLambda implements Function2 {
    public final boolean expanded;
    public final Function0 onDismissRequest;
    public final Modifier modifier;
    public final long offset;
    public final PopupProperties properties;
    public final float elevation;
    public final ComposableLambdaImpl content;
    /**
     * The first flag word. It is forced odd before being forwarded, while changed1 is forwarded
     * raw.
     */
    public final int changed;
    public final int changed1;

    public DropdownMenuLambda(
            boolean expanded,
            Function0 onDismissRequest,
            Modifier modifier,
            long offset,
            PopupProperties properties,
            float elevation,
            ComposableLambdaImpl content,
            int changed,
            int changed1) {
        this.expanded = expanded;
        this.onDismissRequest = onDismissRequest;
        this.modifier = modifier;
        this.offset = offset;
        this.properties = properties;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a GapComposer and p2 an Integer, or the casts throw. A null p2 throws
        // NullPointerException on unboxing. The unboxed int is then discarded.
        GapComposer composer = (GapComposer) p1;
        ((Integer) p2).intValue();
        // OR-ing in 1 sets the lowest bit before normalization. For example, changed = 6 becomes 7
        // and changed = 7 stays 7.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        IconKt.DropdownMenu_CPRd7ms(
                this.expanded,
                this.onDismissRequest,
                this.modifier,
                this.offset,
                this.properties,
                this.elevation,
                this.content,
                composer,
                updateChangedFlags,
                this.changed1
        );
        return Unit.INSTANCE;
    }
}
