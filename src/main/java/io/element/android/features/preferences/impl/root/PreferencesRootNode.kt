package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.plugins
import dev.zacsweers.metro.Provider
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.ui.profile.DefaultPublicBio
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages

/**
 * The settings root screen ([TgPreferencesRootView]), built by LabsNodeAssistedFactory.Impl id 13. The own
 * profile (its header and card), the Advanced settings row and the sign-out row go to the [Callback]; the other rows' screens are not
 * in the build, so they open nothing.
 */
class PreferencesRootNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: PreferencesRootPresenter,
    private val emojiPickerRenderer: DefaultEmojiPickerRenderer,
    private val savedMessages: DefaultSavedMessages,
    private val matrixClient: MatrixClient,
    private val publicBio: DefaultPublicBio,
    private val musicPlayerUi: Any, // DefaultMusicPlayerUi: not in the build yet
    private val permalinkBuilder: DefaultPermalinkBuilder,
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun onSignOutClick()

        fun onOpenEditProfile(matrixUser: MatrixUser)

        fun onOpenDevices() // devices
        fun onOpenAdvancedSettings()
        // --- the account's e-mail and password
        fun onOpenAccountEmail()
        // --- end of the account's e-mail and password

        // --- history protection: the Encryption category
        fun onOpenHistoryProtection() {}
        // --- end of history protection

        // --- verifying this session by an e-mailed code: the unverified-session row
        fun onVerifySession() {}
        // --- end of verifying this session
        fun onOpenChatAppearance() // the chat appearance
        fun onOpenCategory(category: SettingsCategory) // data and storage, privacy
        fun onOpenAbout() // the About screen
    }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        // a session of an account with recovery set up is unverified until it recovers
        val isSessionUnverified by produceState(false) {
            val encryption = (matrixClient as? RustMatrixClient)?.innerClient?.let(::RustEncryptionService)
            value = encryption != null && encryption.isRecoveryEnabled() && !encryption.isSessionVerified()
        }
        // Shown as the home's Profile tab: no back button.
        TgPreferencesRootView(
            state = state,
            emojiRenderer = emojiPickerRenderer,
            onBackClick = null,
            onOpenChat = {},
            onOpenArchive = {},
            onOpenSettingsCategory = { category ->
                // devices; the other categories' screens are not in the build
                if (category == SettingsCategory.Devices) plugins<Callback>().forEach { it.onOpenDevices() }
                // the account's e-mail; the password is a row of the Privacy category
                if (category == SettingsCategory.Account) plugins<Callback>().forEach { it.onOpenAccountEmail() }
                // history protection
                if (category == SettingsCategory.Encryption) plugins<Callback>().forEach { it.onOpenHistoryProtection() }
                if (category == SettingsCategory.ChatSettings) plugins<Callback>().forEach { it.onOpenChatAppearance() }
                if (category == SettingsCategory.Data || category == SettingsCategory.Privacy) plugins<Callback>().forEach { it.onOpenCategory(category) }
            },
            onOpenUserProfile = { user -> plugins<Callback>().forEach { it.onOpenEditProfile(user) } },
            onOpenAbout = { plugins<Callback>().forEach { it.onOpenAbout() } },
            onOpenReportProblem = {},
            onOpenAdvancedSettings = { plugins<Callback>().forEach { it.onOpenAdvancedSettings() } },
            onOpenDeveloperSettings = {},
            onSignOut = { plugins<Callback>().forEach { it.onSignOutClick() } },
            modifier = modifier,
            onOpenSavedMessages = {},
            onOpenPremium = {},
            extras = TgProfileExtras(
                about = null,
                isKeyBackupMissing = false,
                isSessionUnverified = isSessionUnverified,
                profileLink = null,
                profileMusic = null,
                onVerifySession = { plugins<Callback>().forEach { it.onVerifySession() } },
            ),
        )
    }

    /**
     * The graph's holder for seven injected values, named after this node's dependencies. The same
     * holder carries other products' dependencies too: the graph passes the action list
     * presenter's seven (app preferences store, room, copy protection, send-failure factory, date
     * formatter, feature flags, recent emojis) to DefaultActionListPresenter.Factory.Impl.
     */
    class MetroFactory(
        @JvmField val presenter: Provider<*>,
        @JvmField val emojiPickerRenderer: Provider<*>,
        @JvmField val savedMessages: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val publicBio: Provider<*>,
        @JvmField val musicPlayerUi: Provider<*>,
        @JvmField val permalinkBuilder: Provider<*>,
    )
}
