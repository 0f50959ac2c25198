/*
 * A ComponentActivity for the call screen that receives its dependencies through field injection
 * instead of its constructor. After the base onCreate runs, the app graph obtained through
 * bindings is asked to inject this activity. Any lateinit field read before that call has filled
 * it throws UninitializedPropertyAccessException.
 */
package io.element.android.features.call.impl.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.features.call.impl.utils.ConsoleMessageLogger
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.x.di.AppGraph

/** The call screen. Its fields are set by inject in onCreate. */
class ElementCallActivity : ComponentActivity() {
    /**
     * Builds the call screen's presenter from the injected values that
     * CallScreenPresenter.MetroFactory holds as delegateFactory.
     */
    lateinit var presenterFactory: CallScreenPresenter.Factory.Impl
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var chatAppearanceStore: DefaultChatAppearanceStore
    lateinit var featureFlagService: DefaultFeatureFlagService
    lateinit var enterpriseService: DefaultEnterpriseService
    /**
     * The activity's picture-in-picture presenter, built over a PipSupportProvider.
     */
    lateinit var pictureInPicturePresenter: PictureInPicturePresenter
    lateinit var buildMeta: BuildMeta
    lateinit var audioFocus: DefaultAudioFocus
    lateinit var consoleMessageLogger: ConsoleMessageLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base activity is set up first. The fields are usable only after the inject call
        // below returns.
        super.onCreate(savedInstanceState)
        (bindings<AppGraph.Impl>()).inject(this)
    }
}
