/*
 * Turns the chat-appearance settings held in DefaultChatAppearanceStore into one
 * ChatAppearanceState for Compose and writes user changes back. present subscribes to nine store
 * flows, creates each once and remembers it in the composition, and collects them as Compose State
 * with fallbacks. It then packs the current values and an event sink into the state. The sink
 * routes each event to handleEvent, which launches ChatAppearanceEventsKt.apply on the session
 * coroutine scope, so writes are asynchronous and reach the screen again only through the same
 * flows.
 */
package io.element.android.features.preferences.impl.advanced;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import io.element.android.libraries.architecture.Presenter;
import io.element.android.libraries.designsystem.theme.ChatWallpaperOption;
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore;
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore$getChatListThreeLineFlow$$inlined$map$1;
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStoreKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class ChatAppearancePresenter implements Presenter {
    /**
     * Source of every value present reads, and target of every write that handleEvent launches.
     */
    public final DefaultChatAppearanceStore chatAppearanceStore;
    /**
     * Scope on which handleEvent launches store writes.
     */
    public final CoroutineScope sessionCoroutineScope;

    public ChatAppearancePresenter(DefaultChatAppearanceStore defaultChatAppearanceStore, CoroutineScope coroutineScope) {
        this.chatAppearanceStore = defaultChatAppearanceStore;
        this.sessionCoroutineScope = coroutineScope;
    }

    /**
     * Call this from composition on every recomposition. The remember slots below are matched by
     * call position, so adding, removing, reordering or conditionally skipping a
     * rememberedValue/collectAsState pair shifts every later slot. Each call returns a new
     * ChatAppearanceState holding the values current at that moment.
     */
    @Override // io.element.android.libraries.architecture.Presenter
    public final ChatAppearanceState present(Composer gapComposer, int changed) {
        // Must be balanced by the endReplaceGroup() call before returning.
        gapComposer.startReplaceGroup(1051605230);
        // Each flow is created only while its slot is empty, on first composition. Recompositions
        // then keep collecting the same flow instead of restarting collection on a new object.
        Object rememberedValue = gapComposer.rememberedValue();
        DefaultChatAppearanceStore defaultChatAppearanceStore = this.chatAppearanceStore;
        Object obj = Composer.Companion.getEmpty();
        if (rememberedValue == obj) {
            // The same map wrapper class serves three keys, told apart by its trailing argument: 2
            // here, 1 for corner radius and 0 for the three-line flag.
            rememberedValue = new DefaultChatAppearanceStore$getChatListThreeLineFlow$$inlined$map$1(defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.messageTextSizeSpKey), 2);
            gapComposer.updateRememberedValue(rememberedValue);
        }
        // Until the flow emits, the state reads 16, so the first frame has a text size without
        // waiting for the store.
        State collectAsState = SnapshotStateKt.collectAsState((Flow) rememberedValue, Integer.valueOf(16), null, gapComposer, 48, 2);
        Object rememberedValue2 = gapComposer.rememberedValue();
        if (rememberedValue2 == obj) {
            rememberedValue2 = new DefaultChatAppearanceStore$getChatListThreeLineFlow$$inlined$map$1(defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.bubbleCornerRadiusDpKey), 1);
            gapComposer.updateRememberedValue(rememberedValue2);
        }
        // Corner radius reads 18 before the first emission.
        State collectAsState1 = SnapshotStateKt.collectAsState((Flow) rememberedValue2, Integer.valueOf(18), null, gapComposer, 48, 2);
        Object rememberedValue3 = gapComposer.rememberedValue();
        if (rememberedValue3 == obj) {
            rememberedValue3 = defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatWallpaperIdKey);
            gapComposer.updateRememberedValue(rememberedValue3);
        }
        // Wallpaper id, the colours, image URI and gradient start as null. The state cannot tell
        // "not yet loaded" from "not set", because both read null.
        State collectAsState2 = SnapshotStateKt.collectAsState((Flow) rememberedValue3, null, null, gapComposer, 48, 2);
        Object rememberedValue4 = gapComposer.rememberedValue();
        if (rememberedValue4 == obj) {
            rememberedValue4 = defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatWallpaperCustomColorKey);
            gapComposer.updateRememberedValue(rememberedValue4);
        }
        State collectAsState3 = SnapshotStateKt.collectAsState((Flow) rememberedValue4, null, null, gapComposer, 48, 2);
        Object rememberedValue5 = gapComposer.rememberedValue();
        if (rememberedValue5 == obj) {
            rememberedValue5 = defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatBubbleColorKey);
            gapComposer.updateRememberedValue(rememberedValue5);
        }
        State collectAsState4 = SnapshotStateKt.collectAsState((Flow) rememberedValue5, null, null, gapComposer, 48, 2);
        Object rememberedValue6 = gapComposer.rememberedValue();
        if (rememberedValue6 == obj) {
            rememberedValue6 = defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatAccentColorKey);
            gapComposer.updateRememberedValue(rememberedValue6);
        }
        State collectAsState5 = SnapshotStateKt.collectAsState((Flow) rememberedValue6, null, null, gapComposer, 48, 2);
        Object rememberedValue7 = gapComposer.rememberedValue();
        if (rememberedValue7 == obj) {
            rememberedValue7 = defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatWallpaperImageUriKey);
            gapComposer.updateRememberedValue(rememberedValue7);
        }
        State collectAsState6 = SnapshotStateKt.collectAsState((Flow) rememberedValue7, null, null, gapComposer, 48, 2);
        Object rememberedValue8 = gapComposer.rememberedValue();
        if (rememberedValue8 == obj) {
            rememberedValue8 = new DefaultChatAppearanceStore$getChatListThreeLineFlow$$inlined$map$1(defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatListThreeLineKey), 0);
            gapComposer.updateRememberedValue(rememberedValue8);
        }
        // The three-line flag reads false before the first emission.
        State collectAsState7 = SnapshotStateKt.collectAsState((Flow) rememberedValue8, Boolean.FALSE, null, gapComposer, 48, 2);
        Object rememberedValue9 = gapComposer.rememberedValue();
        if (rememberedValue9 == obj) {
            rememberedValue9 = defaultChatAppearanceStore.get(DefaultChatAppearanceStoreKt.chatWallpaperGradientKey);
            gapComposer.updateRememberedValue(rememberedValue9);
        }
        State collectAsState8 = SnapshotStateKt.collectAsState((Flow) rememberedValue9, null, null, gapComposer, 48, 2);
        // Casting through Number and Boolean needs the mapped flows to emit non-null values; a
        // null would throw NullPointerException here.
        int intValue = ((Number) collectAsState.getValue()).intValue();
        int intValue2 = ((Number) collectAsState1.getValue()).intValue();
        String str = (String) collectAsState2.getValue();
        // Both an unloaded and an unset wallpaper id resolve to ChatWallpaperOption.DEFAULT.id, so
        // the state's wallpaper id is never null. For example, a first frame before the store
        // answers shows the default wallpaper.
        if (str == null) {
            ChatWallpaperOption.Companion.getClass();
            str = ChatWallpaperOption.DEFAULT.id;
        }
        // Colours, image URI and gradient pass through unchanged and may be null.
        Integer customColor = (Integer) collectAsState3.getValue();
        Integer bubbleColor = (Integer) collectAsState4.getValue();
        Integer accentColor = (Integer) collectAsState5.getValue();
        String imageUri = (String) collectAsState6.getValue();
        String gradient = (String) collectAsState8.getValue();
        boolean threeLine = ((Boolean) collectAsState7.getValue()).booleanValue();
        // The sink is rebuilt only when this presenter instance changes. The state therefore keeps
        // the same lambda across recompositions, and consumers comparing it see no change.
        boolean changedInstance = gapComposer.changedInstance(this);
        Object rememberedValue10 = gapComposer.rememberedValue();
        if (changedInstance || rememberedValue10 == obj) {
            rememberedValue10 = (Function1<ChatAppearanceEvents, Unit>) event -> {
                handleEvent(event);
                return Unit.INSTANCE;
            };
            gapComposer.updateRememberedValue(rememberedValue10);
        }
        // Argument order must match ChatAppearanceState's constructor: the two ints, wallpaper id,
        // the three colours, image URI, gradient, three-line flag, then the sink.
        ChatAppearanceState chatAppearanceState = new ChatAppearanceState(intValue, intValue2, str, customColor, bubbleColor, accentColor, imageUri, gradient, threeLine, (Function1) rememberedValue10);
        gapComposer.endReplaceGroup();
        return chatAppearanceState;
    }

    /** Keeps a chosen wallpaper (its id; a preset clears the custom colour) or custom colour in the store. */
    public final void handleEvent(ChatAppearanceEvents event) {
        // handleEvent returns before the store is written. The new value appears only when the
        // store flows collected in present emit it.
        BuildersKt.launch(this.sessionCoroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> ChatAppearanceEventsKt.apply(event, this.chatAppearanceStore, continuation));
    }
}
