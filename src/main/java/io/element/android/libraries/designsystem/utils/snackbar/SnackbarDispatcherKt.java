package io.element.android.libraries.designsystem.utils.snackbar;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater;
import androidx.tracing.Trace;

import io.element.android.features.messages.impl.MessagesPresenter$present$2$1;
import io.element.android.libraries.imagepacks.impl.SavedPackJson$$ExternalSyntheticLambda0;

import kotlin.jvm.functions.Function2;

/**
 * Holds the composition local that supplies the snackbar dispatcher, plus helpers that turn
 * dispatcher messages into a remembered SnackbarHostState.
 */
public abstract class SnackbarDispatcherKt {
    public static final StaticProvidableCompositionLocal LocalSnackbarDispatcher;

    static {
        SavedPackJson$$ExternalSyntheticLambda0 lambda = new SavedPackJson$$ExternalSyntheticLambda0(24);

        // Being static, reads of this local are not tracked, so providing a different dispatcher
        // recomposes the whole provided subtree.
        LocalSnackbarDispatcher = new StaticProvidableCompositionLocal(1, lambda);
    }

    public static final MutableState collectSnackbarMessageAsState(
            SnackbarDispatcher snackbarDispatcher, GapComposer gapComposer) {
        // Throws NullPointerException straight away when the dispatcher is null.
        snackbarDispatcher.getClass();

        return Updater.collectAsState(snackbarDispatcher.snackbarMessage, null, gapComposer, 48, 2);
    }

    public static final SnackbarHostState rememberSnackbarHostState(SnackbarMessage snackbarMessage, GapComposer gapComposer) {
        SnackbarHostState snackbarHostState;
        String str;
        String stringResource;
        // Every return path must close this replace group, which is why the early return below
        // calls end first.
        gapComposer.startReplaceGroup(225589218);
        Object rememberedValue = gapComposer.rememberedValue();
        // The host state is created once for this slot and then survives recomposition.
        if (rememberedValue == Composer$Companion.Empty) {
            SnackbarHostState snackbarHostState2 = new SnackbarHostState();
            gapComposer.updateRememberedValue(snackbarHostState2);
            rememberedValue = snackbarHostState2;
        }
        SnackbarHostState snackbarHostState3 = (SnackbarHostState) rememberedValue;
        // The null and non-null branches use different group keys so their slots stay apart.
        if (snackbarMessage == null) {
            snackbarHostState = snackbarHostState3;
            gapComposer.startReplaceGroup(-1095230214);
            gapComposer.end(false);
            str = null;
        } else {
            snackbarHostState = snackbarHostState3;
            gapComposer.startReplaceGroup(-1095230213);
            str = Trace.stringResource(snackbarMessage.messageResId, gapComposer);
            gapComposer.end(false);
        }
        // With no message there is nothing to show, so no effect is launched.
        if (str == null) {
            gapComposer.end(false);
            return snackbarHostState;
        }
        SnackbarHostState snackbarHostState4 = snackbarHostState;
        Number actionResId = snackbarMessage.actionResId;
        if (actionResId == null) {
            gapComposer.startReplaceGroup(-1094919904);
            stringResource = null;
        } else {
            gapComposer.startReplaceGroup(-1094919903);
            stringResource = Trace.stringResource(actionResId.intValue(), gapComposer);
        }
        gapComposer.end(false);
        SnackbarDispatcher current = (SnackbarDispatcher) gapComposer.consume(LocalSnackbarDispatcher);
        Object id = snackbarMessage.id;
        boolean zChanged = gapComposer.changedInstance(snackbarMessage);
        boolean zChanged2 = gapComposer.changed(stringResource);
        boolean zChanged3 = gapComposer.changed(str);
        boolean zChangedInstance = gapComposer.changedInstance(current);
        Object rememberedValue2 = gapComposer.rememberedValue();
        // The effect block is rebuilt when the message, either resolved text or the dispatcher
        // instance changes, so it never holds stale strings.
        if (zChanged3 || zChanged || zChanged2 || zChangedInstance || rememberedValue2 == Composer$Companion.Empty) {
            MessagesPresenter$present$2$1 messagesPresenter$present$2$1 = new MessagesPresenter$present$2$1(snackbarMessage, stringResource, snackbarHostState4, str, current, null, 26);
            gapComposer.updateRememberedValue(messagesPresenter$present$2$1);
            rememberedValue2 = messagesPresenter$present$2$1;
        }
        // The effect is keyed on the message id only. A new id cancels the running effect and
        // starts another. The same id with new text keeps the running effect.
        Updater.LaunchedEffect(gapComposer, id, (Function2) rememberedValue2);
        gapComposer.end(false);
        return snackbarHostState4;
    }
}
