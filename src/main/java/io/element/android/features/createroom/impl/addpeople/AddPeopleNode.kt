package io.element.android.features.createroom.impl.addpeople

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer

/**
 * Add-people step of room creation; built by RootFlowNodeAssistedFactory.Impl id 11. Shows nothing yet.
 */
class AddPeopleNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    presenterFactory: DefaultInvitePeoplePresenter.Factory.Impl,
    invitePeopleRenderer: DefaultInvitePeopleRenderer,
) : Node(buildContext, plugins = plugins)
