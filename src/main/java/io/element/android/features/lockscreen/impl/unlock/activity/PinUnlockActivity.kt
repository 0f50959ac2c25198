/*
 * Declares an activity whose seven lateinit fields are set by the app graph's inject call during
 * onCreate.
 */
package io.element.android.features.lockscreen.impl.unlock.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.x.di.AppGraph

/** The pin unlock screen. Its fields are set by inject in onCreate. */
class PinUnlockActivity : ComponentActivity() {
    /**
     * Each of these fields stays unset until inject runs, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterFactory: PinUnlockPresenter.Factory.Impl
    lateinit var lockScreenService: DefaultLockScreenService
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var chatAppearanceStore: DefaultChatAppearanceStore
    lateinit var featureFlagService: DefaultFeatureFlagService
    lateinit var enterpriseService: DefaultEnterpriseService
    lateinit var buildMeta: BuildMeta

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first and injection second, so code placed after this point can use
        // the fields and code placed before it cannot.
        super.onCreate(savedInstanceState)
        (bindings<AppGraph.Impl>()).inject(this)
    }
}
