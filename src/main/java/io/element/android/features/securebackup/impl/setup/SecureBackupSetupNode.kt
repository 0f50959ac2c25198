package io.element.android.features.securebackup.impl.setup

import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher

/**
 * The screen that sets up (or changes) the recovery key.
 */
class SecureBackupSetupNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: SecureBackupSetupPresenter.Factory.Impl,
    private val snackbarDispatcher: SnackbarDispatcher,
) : Node(buildContext, plugins = plugins)
