package io.element.android.features.startchat.impl;

import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.navmodel.backstack.BackStack;

import io.element.android.features.space.impl.root.SpaceNode$View$1$1;
import io.element.android.libraries.architecture.overlay.Overlay;

import org.maplibre.compose.offline.MlnFfiOfflineOperations$1;

/**
 * Appyx plugin that the start-chat nodes find in their plugin list in order to navigate.
 */
public final class DefaultStartChatNavigator implements Plugin {
    public final BackStack backstack;
    public final Overlay overlay;
    public final MlnFfiOfflineOperations$1 openRoom;

    public DefaultStartChatNavigator(BackStack backstack, Overlay overlay, MlnFfiOfflineOperations$1 openRoom, SpaceNode$View$1$1 onNewRoom) {
        // getClass throws NullPointerException, so a null backstack or overlay fails here at
        // construction.
        backstack.getClass();
        overlay.getClass();
        this.backstack = backstack;
        this.overlay = overlay;
        this.openRoom = openRoom;
    }
}
