/*
 * Each factory turns its providers into one app-wide value. The context-backed factories call the
 * context provider and cast its result to Context on every invoke, so a provider of any other type
 * fails with ClassCastException only when invoked. No factory keeps its result: each invoke builds
 * or fetches again, so sharing one instance is up to whatever wraps these factories.
 */
package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultIsEnterpriseBuild
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import java.io.File

/** The app-wide values that the graph builds itself, each through its own factory. */
object AppBindingContainer {
    /** The scope of work that lives as long as the app: main thread, one failure doesn't end the rest. */
    object ProvidesAppCoroutineScopeMetroFactory : Factory<CoroutineScope> {
        /**
         * Each invoke returns a fresh scope with its own job, so two holders of different results
         * never share cancellation.
         */
        override fun invoke(): CoroutineScope = MainScope()
    }

    class ProvidesSharedPreferencesMetroFactory(private val context: Provider<*>) : Factory<SharedPreferences> {
        override fun invoke(): SharedPreferences {
            val context = context() as Context
            // Suffixes the package name, e.g. a package a.b reads the file a.b_preferences;
            // MODE_PRIVATE restricts it to this app.
            return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        }
    }

    object ProvidesCoroutineDispatchersMetroFactory : Factory<CoroutineDispatchers> {
        override fun invoke() = CoroutineDispatchers(io = Dispatchers.IO, computation = Dispatchers.Default, main = Dispatchers.Main)
    }

    class ProvidesCacheDirectoryMetroFactory(private val context: Provider<*>) : Factory<File> {
        /**
         * The system may clear this directory when storage runs low.
         */
        override fun invoke(): File = (context() as Context).cacheDir
    }

    /** Where the sessions' own data lives. */
    class ProvidesBaseDirectoryMetroFactory(private val context: Provider<*>) : Factory<File> {
        /**
         * File only names filesDir/sessions; it does not create the directory, so its users must.
         */
        override fun invoke(): File = File((context() as Context).filesDir, "sessions")
    }

    object ProvidesBuildTypeMetroFactory : Factory<BuildType> {
        /**
         * RELEASE in every build, whatever variant produced the APK; BuildMeta takes it from here.
         */
        override fun invoke() = BuildType.RELEASE
    }

    class ProvidesBuildMetaMetroFactory(
        private val context: Provider<*>,
        private val buildType: Provider<*>,
        private val isEnterpriseBuild: Provider<*>,
    ) : Factory<BuildMeta> {
        override fun invoke(): BuildMeta {
            val context = context() as Context
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The enterprise flag provider must yield DefaultIsEnterpriseBuild itself, or the cast
            // throws. versionName may be null, hence orEmpty. The label is loaded on each invoke.
            return BuildMeta(
                buildType = buildType() as BuildType,
                isEnterpriseBuild = (isEnterpriseBuild() as DefaultIsEnterpriseBuild).isEnterpriseBuild,
                applicationName = context.applicationInfo.loadLabel(context.packageManager).toString(),
                applicationId = context.packageName,
                versionName = packageInfo.versionName.orEmpty(),
                versionCode = packageInfo.longVersionCode,
            )
        }
    }

    class ProvidesResourcesMetroFactory(private val context: Provider<*>) : Factory<Resources> {
        override fun invoke(): Resources = (context() as Context).resources
    }

    object ProvidesSnackbarDispatcherMetroFactory : Factory<SnackbarDispatcher> {
        /**
         * A new dispatcher on every invoke; callers share one only if a wrapper keeps the first
         * result.
         */
        override fun invoke() = SnackbarDispatcher()
    }
}
