package io.element.android.features.space.impl.settings

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint

/**
 * The flow of a space's settings, reaching the privacy, roles and details-edit screens.
 */
class SpaceSettingsFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val securityAndPrivacyEntryPoint: DefaultSecurityAndPrivacyEntryPoint,
    private val rolesAndPermissionsEntryPoint: DefaultRolesAndPermissionsEntryPoint,
    private val roomDetailsEditEntryPoint: DefaultRoomDetailsEditEntryPoint,
) : Node(buildContext, plugins = plugins)
