package io.element.android.features.lockscreen.impl.setup

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager

/** The lock screen setup flow. */
class LockScreenSetupFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    @Suppress("UNUSED_PARAMETER") pinCodeManager: DefaultPinCodeManager,
    @Suppress("UNUSED_PARAMETER") biometricAuthenticatorManager: DefaultBiometricAuthenticatorManager,
) : Node(buildContext, plugins = plugins)
