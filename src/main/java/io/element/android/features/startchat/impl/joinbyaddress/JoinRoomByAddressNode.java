/*
 * Appyx node for joining a room by address. At construction it takes the shared
 * DefaultStartChatNavigator from its plugins and two dependencies from the factory, then builds
 * one JoinRoomByAddressPresenter. On each composition it passes that presenter's state to
 * JoinRoomByAddressView.
 */
package io.element.android.features.startchat.impl.joinbyaddress;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;

import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.startchat.impl.DefaultStartChatNavigator;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class JoinRoomByAddressNode extends Node {
    public final JoinRoomByAddressPresenter presenter;

    public JoinRoomByAddressNode(BuildContext buildContext, List list, JoinRoomByAddressPresenter.Factory.Impl factory) {
        super(buildContext, EmptyNodeView.INSTANCE, list);
        // first() throws NoSuchElementException when list holds no DefaultStartChatNavigator
        // plugin, so callers must include one.
        DefaultStartChatNavigator navigator = (DefaultStartChatNavigator) CollectionsKt.first(
                CollectionsKt.filterIsInstance(getPlugins(), DefaultStartChatNavigator.class));
        navigator.getClass();
        ShareNode.MetroFactory delegateFactory = factory.delegateFactory;
        // Both suppliers are invoked once here; the casts throw ClassCastException if they return
        // other types.
        MatrixClient matrixClient = (MatrixClient) delegateFactory.presenterFactory.invoke();
        DefaultRoomAliasHelper roomAliasHelper = (DefaultRoomAliasHelper) delegateFactory.roomSelectEntryPoint.invoke();
        matrixClient.getClass();
        roomAliasHelper.getClass();
        // The presenter is created once and kept for the node's lifetime, so every recomposition
        // calls present() against the same navigator and dependencies.
        this.presenter = new JoinRoomByAddressPresenter(navigator, matrixClient, roomAliasHelper);
    }

    @Override // com.bumble.appyx.core.node.Node
    public final void View(Modifier modifier, Composer composer, int i) {
        modifier.getClass();
        composer.startRestartGroup(-1215120247);
        // 4 or 2 records whether modifier changed, and 32 or 16 whether this node did; for
        // example, neither changed with i = 0 gives 2 | 16 = 18.
        int changed = (composer.changed(modifier) ? 4 : 2) | i | (composer.changed(this) ? 32 : 16);
        // With 18, 18 & 19 equals 18, so the first argument is false and changed & 1 is 0, letting
        // the composer skip the body.
        if (composer.shouldExecute((changed & 19) != 18, changed & 1)) {
            // Shifting left by 3 and masking with 112 moves the modifier's change bits into the
            // slot of the view's second parameter.
            JoinRoomByAddressViewKt.JoinRoomByAddressView(this.presenter.present(composer, 0), modifier, composer, (changed << 3) & 112);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers a restart lambda that re-runs this View with the same modifier and with
            // bit 1 of the flags set.
            scope.updateScope((c, f) -> {
                View(modifier, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
