package io.element.android.features.preferences.impl

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.activeElement
import com.bumble.appyx.navmodel.backstack.operation.pop
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.preferences.impl.devices.TgDevicesNode
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsNode
import io.element.android.features.preferences.impl.account.TgAccountEmailNode
import io.element.android.features.preferences.impl.account.TgAccountPasswordNode
import io.element.android.features.preferences.impl.account.TgHistoryProtectionNode
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The settings flow, built by LogoutNodeAssistedFactory.Impl id 25: the settings root, and over it
 * the screens its rows open (of them the own profile's editing and sign out are in the build).
 */
class PreferencesFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    lockScreenEntryPoint: DefaultLockScreenEntryPoint,
    // built by the node factory as library objects that nothing names (ByteString.Companion,
    // Path.Companion, NioMover(20), a second ByteString.Companion); null for now
    byteStringCompanion: Any?,
    pathCompanion: Any?,
    nioMover: Any?,
    byteStringCompanion2: Any?,
    // DependenciesFlowNode's factory: its class is in no file yet; null for now
    dependenciesFlowNodeFactory: Any?,
    // built by the node factory as a library object that nothing names (NioMover(2)); null for now
    nioMover2: Any?,
    private val matrixClient: MatrixClient,
) : ParentNode<PreferencesFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Root, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Root : NavTarget

        @Parcelize
        data object Logout : NavTarget

        @Parcelize
        data class EditProfile(val matrixUser: MatrixUser) : NavTarget

        // devices
        @Parcelize
        data object Devices : NavTarget
        // --- the advanced settings
        @Parcelize
        data object AdvancedSettings : NavTarget
        // --- end of the advanced settings
        // --- the account's e-mail and password
        @Parcelize
        data object AccountEmail : NavTarget

        @Parcelize
        data object AccountPassword : NavTarget
        // --- end of the account's e-mail and password
        // --- history protection (PreferencesEntryPoint.InitialTarget.HistoryProtection)
        @Parcelize
        data object HistoryProtection : NavTarget
        // --- end of history protection
        // --- verifying this session by an e-mailed code
        @Parcelize
        data object VerifySession : NavTarget
        // --- end of verifying this session
        // --- the chat appearance
        @Parcelize
        data object ChatAppearance : NavTarget
        // --- end of the chat appearance
        // --- the data and storage, privacy and location settings
        @Parcelize
        data class Category(val category: io.element.android.features.preferences.impl.root.SettingsCategory) : NavTarget

        @Parcelize
        data object LocationSettings : NavTarget
        // --- end of the data and storage, privacy and location settings
        // --- the About screen
        @Parcelize
        data object About : NavTarget
        // --- end of the About screen
    }

    private val backstack get() = navModel as BackStack<NavTarget>

    /** Whether the settings root is the screen shown (nothing opened over it). */
    val isRootShown: Flow<Boolean> = backstack.elements.map { it.activeElement == NavTarget.Root }

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Root -> createNode<PreferencesRootNode>(
            buildContext,
            listOf(
                object : PreferencesRootNode.Callback {
                    override fun onSignOutClick() = backstack.push(NavTarget.Logout)

                    override fun onOpenEditProfile(matrixUser: MatrixUser) = backstack.push(NavTarget.EditProfile(matrixUser))

                    override fun onOpenDevices() = backstack.push(NavTarget.Devices) // devices
                    // --- the advanced settings
                    override fun onOpenAdvancedSettings() = backstack.push(NavTarget.AdvancedSettings)
                    // --- end of the advanced settings
                    // --- the account's e-mail and password
                    override fun onOpenAccountEmail() = backstack.push(NavTarget.AccountEmail)

                    // --- end of the account's e-mail and password
                    // --- history protection
                    override fun onOpenHistoryProtection() = backstack.push(NavTarget.HistoryProtection)
                    // --- end of history protection
                    // --- verifying this session
                    override fun onVerifySession() = backstack.push(NavTarget.VerifySession)
                    // --- end of verifying this session
                    // --- the chat appearance
                    override fun onOpenChatAppearance() = backstack.push(NavTarget.ChatAppearance)
                    // --- end of the chat appearance
                    // --- the data and storage, privacy and location settings
                    override fun onOpenCategory(category: io.element.android.features.preferences.impl.root.SettingsCategory) = backstack.push(NavTarget.Category(category))
                    // --- end of the data and storage, privacy and location settings
                    // --- the About screen
                    override fun onOpenAbout() = backstack.push(NavTarget.About)
                    // --- end of the About screen
                },
            ),
        )
        // The sign-out screen's key backup link opens history protection (the app's key backup).
        NavTarget.Logout -> createNode<LogoutNode>(buildContext, listOf(PreferencesFlowNodeResolveCallBack8 { backstack.push(NavTarget.HistoryProtection) }))
        is NavTarget.EditProfile -> createNode<EditUserProfileNode>(
            buildContext,
            listOf(
                EditUserProfileNode.Inputs(navTarget.matrixUser),
                object : EditUserProfileNode.Callback {
                    override fun onDone() = backstack.pop()
                },
            ),
        )
        // --- devices
        NavTarget.Devices -> createNode<TgDevicesNode>(
            buildContext,
            listOf(
                object : TgDevicesNode.Callback {
                    override fun onDone() = backstack.pop()
                },
            ),
        )
        // --- end of devices
        // --- the advanced settings
        NavTarget.AdvancedSettings -> createNode<AdvancedSettingsNode>(buildContext)
        // --- end of the advanced settings
        // --- the account's e-mail and password
        NavTarget.AccountEmail -> createNode<TgAccountEmailNode>(buildContext)
        // The password screen's "no e-mail" action opens the e-mail screen over it.
        NavTarget.AccountPassword -> createNode<TgAccountPasswordNode>(
            buildContext,
            listOf(PreferencesFlowNodeResolveCallback4 { backstack.push(NavTarget.AccountEmail) }),
        )
        // --- end of the account's e-mail and password
        // --- history protection: Back is the node's navigateUp
        NavTarget.HistoryProtection -> createNode<TgHistoryProtectionNode>(buildContext)
        // --- end of history protection
        // --- verifying this session by an e-mailed code
        NavTarget.VerifySession -> createNode<OutgoingVerificationNode>(
            buildContext,
            listOf(
                object : OutgoingVerificationNode.Callback {
                    override fun onDone() = backstack.pop()
                },
            ),
        )
        // --- end of verifying this session
        // --- the chat appearance
        NavTarget.ChatAppearance -> createNode<io.element.android.features.preferences.impl.advanced.ChatThemeSettingsNode>(buildContext)
        // --- end of the chat appearance
        // --- the data and storage, privacy and location settings
        is NavTarget.Category -> createNode<io.element.android.features.preferences.impl.category.SettingsCategoryNode>(
            buildContext,
            listOf(
                io.element.android.features.preferences.impl.category.SettingsCategoryNode.Inputs(navTarget.category),
                object : io.element.android.features.preferences.impl.category.SettingsCategoryNode.Callback {
                    override fun onOpenLocationSettings() = backstack.push(NavTarget.LocationSettings)

                    override fun onOpenAccountPassword() = backstack.push(NavTarget.AccountPassword)
                },
            ),
        )
        NavTarget.LocationSettings -> createNode<io.element.android.features.preferences.impl.location.LocationSettingsNode>(buildContext)
        // --- end of the data and storage, privacy and location settings
        // --- the About screen
        NavTarget.About -> createNode<io.element.android.features.preferences.impl.about.AboutNode>(buildContext)
        // --- end of the About screen
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier.fillMaxSize())
    }
}

/** The sign-out screen's callback, which the settings flow gives it: [navigateToSecureBackup] opens the key backup. */
class PreferencesFlowNodeResolveCallBack8(private val onSecureBackup: () -> Unit) : Plugin {
    fun navigateToSecureBackup() = onSecureBackup()
}

// --- the account's e-mail and password
/** The password screen's callback, which the settings flow gives it: [navigateToEmail] opens the e-mail screen. */
class PreferencesFlowNodeResolveCallback4(private val onEmail: () -> Unit) : Plugin {
    fun navigateToEmail() = onEmail()
}
// --- end of the account's e-mail and password
