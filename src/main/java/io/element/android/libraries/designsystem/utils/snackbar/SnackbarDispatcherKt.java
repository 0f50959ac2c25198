/*
 * Connects a SnackbarDispatcher to Compose. A composition local supplies the dispatcher, its
 * snackbarMessage flow is collected as state, and rememberSnackbarHostState turns the current
 * message into a shown snackbar. The host state is kept for the life of the call site. When a
 * message is present, its text and optional action label are read from string resources. A
 * LaunchedEffect keyed on the message id then runs the effect built by showSnackbarEffect with the
 * host state and the current dispatcher.
 */
package io.element.android.libraries.designsystem.utils.snackbar;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function2;

public abstract class SnackbarDispatcherKt {
    /**
     * A static local does not track readers, so providing a different dispatcher recomposes the
     * whole subtree under the provider rather than only the places that read it.
     */
    public static final ProvidableCompositionLocal<SnackbarDispatcher> LocalSnackbarDispatcher;

    static {
        // Outside a provider, messages go to a dispatcher of their own.
        kotlin.jvm.functions.Function0<SnackbarDispatcher> lambda = SnackbarDispatcher::new;

        LocalSnackbarDispatcher = CompositionLocalKt.staticCompositionLocalOf(lambda);
    }

    public static final State collectSnackbarMessageAsState(
            SnackbarDispatcher snackbarDispatcher, Composer gapComposer) {
        // Calling getClass on a null dispatcher throws NullPointerException before any collection
        // starts.
        snackbarDispatcher.getClass();

        // The returned State follows each emission of snackbarMessage for as long as this call
        // stays in the composition.
        return SnapshotStateKt.collectAsState(snackbarDispatcher.snackbarMessage, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, gapComposer, 48, 0);
    }

    public static final SnackbarHostState rememberSnackbarHostState(SnackbarMessage snackbarMessage, Composer gapComposer) {
        SnackbarHostState snackbarHostState;
        String str;
        String stringResource;
        gapComposer.startReplaceGroup(225589218);
        // The host state is created only on the first composition at this call site and reused
        // afterwards, so a snackbar being shown survives recomposition.
        Object rememberedValue = gapComposer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            SnackbarHostState snackbarHostState2 = new SnackbarHostState();
            gapComposer.updateRememberedValue(snackbarHostState2);
            rememberedValue = snackbarHostState2;
        }
        SnackbarHostState snackbarHostState3 = (SnackbarHostState) rememberedValue;
        // Each branch opens and closes its own group, so the composer can tell a null message from
        // a resolved one between recompositions.
        if (snackbarMessage == null) {
            snackbarHostState = snackbarHostState3;
            gapComposer.startReplaceGroup(-1095230214);
            gapComposer.endReplaceGroup();
            str = null;
        } else {
            snackbarHostState = snackbarHostState3;
            gapComposer.startReplaceGroup(-1095230213);
            str = StringResources_androidKt.stringResource(snackbarMessage.messageResId, gapComposer, 0);
            gapComposer.endReplaceGroup();
        }
        // With no text there is nothing to show: the outer group is closed and the host state is
        // returned without launching any effect.
        if (str == null) {
            gapComposer.endReplaceGroup();
            return snackbarHostState;
        }
        SnackbarHostState snackbarHostState4 = snackbarHostState;
        Number actionResId = snackbarMessage.actionResId;
        // The action label is optional; a null actionResId leaves it null.
        if (actionResId == null) {
            gapComposer.startReplaceGroup(-1094919904);
            stringResource = null;
        } else {
            gapComposer.startReplaceGroup(-1094919903);
            stringResource = StringResources_androidKt.stringResource(actionResId.intValue(), gapComposer, 0);
        }
        gapComposer.endReplaceGroup();
        SnackbarDispatcher current = (SnackbarDispatcher) gapComposer.consume(LocalSnackbarDispatcher);
        Object id = snackbarMessage.id;
        // The show effect is rebuilt when the message instance, either resolved string or the
        // provided dispatcher changes, or on first use; otherwise the remembered one is reused.
        boolean zChanged = gapComposer.changedInstance(snackbarMessage);
        boolean zChanged2 = gapComposer.changed(stringResource);
        boolean zChanged3 = gapComposer.changed(str);
        boolean zChangedInstance = gapComposer.changedInstance(current);
        Object rememberedValue2 = gapComposer.rememberedValue();
        if (zChanged3 || zChanged || zChanged2 || zChangedInstance || rememberedValue2 == Composer.Companion.getEmpty()) {
            Object messagesPresenter$present$2$1 = SnackbarHostContentKt.showSnackbarEffect(snackbarMessage, stringResource, snackbarHostState4, str, current);
            gapComposer.updateRememberedValue(messagesPresenter$present$2$1);
            rememberedValue2 = messagesPresenter$present$2$1;
        }
        // Keyed only on the message id: a new id cancels the running effect and starts the current
        // one, while a change that keeps the same id does not restart it.
        EffectsKt.LaunchedEffect(id, (Function2) rememberedValue2, gapComposer, 0);
        gapComposer.endReplaceGroup();
        return snackbarHostState4;
    }
}
