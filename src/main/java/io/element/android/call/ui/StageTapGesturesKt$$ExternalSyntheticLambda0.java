/*
 * Implements click semantics, call teardown, room-list event forwarding, text-overflow flagging,
 * room-selection filtering, lifecycle observation and lazy-list item building in one Function1
 * class. Each instance holds two MutableState values and an id, all fixed at construction. invoke
 * reads both states once and switches on the id. Ids 0 to 5 pick a case, and any other id falls to
 * the lazy-list branch. Every branch except the lifecycle one returns Unit.
 */
package io.element.android.call.ui;

import androidx.activity.compose.BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.material3.TooltipKt$$ExternalSyntheticLambda0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.element.android.features.call.impl.utils.WebViewAudioManager;
import io.element.android.features.home.impl.roomlist.RoomListEvent;
import io.element.android.libraries.architecture.appyx.DebugNavStateKt$$ExternalSyntheticLambda3;
import io.element.android.libraries.matrix.api.core.RoomId;
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo;
import io.element.android.libraries.matrix.ui.share.TgShareSheetKt$$ExternalSyntheticLambda7;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.ImmutableList;

import org.jsoup.Jsoup;

/**
 * Shared implementation of several single-argument lambdas, selected by {@code $r8$classId}.
 */
public final class StageTapGesturesKt$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * Picks the branch that invoke runs. It never changes after construction, so one instance
     * always behaves as the same callback.
     */
    public final int $r8$classId;
    /**
     * f$0 and f$1 mean different things per branch: click and long-click states, a cleared state
     * and an audio manager, a flag and a callback, or a flag and a room list.
     */
    public final MutableState f$0;
    public final MutableState f$1;

    /**
     * The two states come first and the branch id last, so a caller's argument order decides which
     * state plays which role.
     */
    public StageTapGesturesKt$$ExternalSyntheticLambda0(MutableState firstState, MutableState secondState, int classId) {
        this.$r8$classId = classId;
        this.f$0 = firstState;
        this.f$1 = secondState;
    }

    @Override
    public final Object invoke(Object argument) {
        // Both states are read into locals before the switch, and each branch uses only the
        // references it needs.
        Unit unit = Unit.INSTANCE;
        MutableState secondState = this.f$1;
        MutableState firstState = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) argument;
                // The click action is built from f$0 and the long-click action from f$1. The
                // long-click action is registered with a null label.
                SemanticsPropertiesKt.onClick(semantics, null, new TooltipKt$$ExternalSyntheticLambda0(firstState, 16));
                TooltipKt$$ExternalSyntheticLambda0 label = new TooltipKt$$ExternalSyntheticLambda0(secondState, 17);
                semantics.set(SemanticsActions.OnLongClick, new AccessibilityAction(null, label));
                return unit;
            }
            case 1: {
                // This branch ignores its argument. It clears f$0 before notifying the audio
                // manager, and if f$1 holds null the stop call is simply skipped.
                firstState.setValue(null);
                WebViewAudioManager webViewAudioManager = (WebViewAudioManager) secondState.getValue();
                if (webViewAudioManager != null) {
                    webViewAudioManager.onCallStopped();
                }
                return unit;
            }
            case 2: {
                // Any event other than UpdateVisibleRange goes straight to the Function1 held in
                // f$1. For example, a visible-range update while f$0 holds false is dropped.
                RoomListEvent event = (RoomListEvent) argument;
                // Visible range updates are only forwarded while the flag is set.
                if (!(event instanceof RoomListEvent.UpdateVisibleRange) || ((Boolean) firstState.getValue()).booleanValue()) {
                    ((Function1) secondState.getValue()).invoke(event);
                }
                return unit;
            }
            case 3: {
                TextLayoutResult layoutResult = (TextLayoutResult) argument;
                // This only ever sets f$1 to true and never resets it. Once f$0 is true,
                // overflowing layouts no longer change anything.
                if (!((Boolean) firstState.getValue()).booleanValue() && layoutResult.getHasVisualOverflow()) {
                    secondState.setValue(Boolean.TRUE);
                }
                return unit;
            }
            case 4: {
                Set selectedRoomIds = (Set) argument;
                // f$0 becomes true only for a non-empty selection. An empty set leaves it alone
                // and rebuilds the list with every room kept.
                if (!selectedRoomIds.isEmpty()) {
                    firstState.setValue(Boolean.TRUE);
                }
                Iterable rooms = (ImmutableList) secondState.getValue();
                ArrayList destination = new ArrayList<>();
                // Keep only the rooms that are not among the selected ones.
                for (Object room : rooms) {
                    String roomId = ((SelectRoomInfo) room).roomId;
                    if (!selectedRoomIds.contains(new RoomId(roomId))) {
                        destination.add(room);
                    }
                }
                // For example, rooms [A, B, C] with B selected leave [A, C] in f$1, which the next
                // call reads back as an ImmutableList.
                secondState.setValue(Jsoup.toImmutableList(destination));
                return unit;
            }
            case 5: {
                // The owner is read from f$0 on each call, and the observer it gets wraps f$1.
                Lifecycle lifecycle = ((LifecycleOwner) firstState.getValue()).getLifecycle();
                DebugNavStateKt$$ExternalSyntheticLambda3 observer = new DebugNavStateKt$$ExternalSyntheticLambda3(secondState, 1);
                lifecycle.addObserver(observer);
                // Removes the observer again when the effect is disposed.
                return new BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1(lifecycle, observer, 22);
            }
            default: {
                LazyListIntervalContent content = (LazyListIntervalContent) argument;
                // The f$0 item is added before the f$1 item, so it comes first in the list.
                TgShareSheetKt$$ExternalSyntheticLambda7 firstItem = new TgShareSheetKt$$ExternalSyntheticLambda7(firstState, 5);
                LazyListIntervalContent.item$default(content, null,
                        new ComposableLambdaImpl(-1046787862, firstItem, true), 3);
                TgShareSheetKt$$ExternalSyntheticLambda7 secondItem = new TgShareSheetKt$$ExternalSyntheticLambda7(secondState, 6);
                LazyListIntervalContent.item$default(content, null,
                        new ComposableLambdaImpl(-1252812333, secondItem, true), 3);
                return unit;
            }
        }
    }
}
