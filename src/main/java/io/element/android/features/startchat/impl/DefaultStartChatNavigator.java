/*
 * Plugin that bundles what the start-chat screens need to navigate: the back stack, an overlay, a
 * one-argument callback to open a room and a no-argument callback for a new room.
 * JoinRoomByAddressNode looks it up among its plugins.
 */
package io.element.android.features.startchat.impl;

import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.navmodel.backstack.BackStack;

import io.element.android.libraries.architecture.overlay.Overlay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DefaultStartChatNavigator implements Plugin {
    public final BackStack backstack;
    public final Overlay overlay;
    public final Function1 openRoom;
    public final Function0 onNewRoom;

    public DefaultStartChatNavigator(BackStack backstack, Overlay overlay, Function1 openRoom, Function0 onNewRoom) {
        // Calling getClass() on each of these two throws NullPointerException when it is null, so
        // construction fails at once; the two callbacks are not checked.
        backstack.getClass();
        overlay.getClass();
        this.backstack = backstack;
        this.overlay = overlay;
        this.openRoom = openRoom;
        this.onNewRoom = onNewRoom;
    }
}
