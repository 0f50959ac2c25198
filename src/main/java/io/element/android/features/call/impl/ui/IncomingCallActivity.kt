/*
 * A ComponentActivity for an incoming call whose dependencies are set through field injection from
 * the app graph. Injection runs in onCreate after the base class's own setup. Until it returns,
 * every lateinit field is unset, and reading one throws UninitializedPropertyAccessException.
 */
package io.element.android.features.call.impl.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.CoroutineScope

/** The incoming call screen. Its fields are set by inject in onCreate. */
class IncomingCallActivity : ComponentActivity() {
    /**
     * Starts or joins a call through NativeCallStarter. The starter launches the work in the app's
     * coroutine scope, not in this activity's.
     */
    lateinit var elementCallEntryPoint: DefaultElementCallEntryPoint
    /**
     * The same DefaultActiveCallManager type that the decline broadcast receiver injects.
     */
    lateinit var activeCallManager: DefaultActiveCallManager
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var chatAppearanceStore: DefaultChatAppearanceStore
    lateinit var featureFlagService: DefaultFeatureFlagService
    lateinit var enterpriseService: DefaultEnterpriseService
    lateinit var buildMeta: BuildMeta
    lateinit var appCoroutineScope: CoroutineScope

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must follow the base onCreate. No field may be touched before it.
        super.onCreate(savedInstanceState)
        (bindings<AppGraph.Impl>()).inject(this)
    }
}
