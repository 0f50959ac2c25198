/*
 * Combines the root's three sources into one RootState and supplies a factory that can build it or
 * several other objects. present runs on each recomposition: it asks the rageshake and crash
 * presenters for their states and collects the app error flow as Compose state. Because of that, a
 * new error value recomposes and yields a new RootState. MetroFactory stores up to five providers
 * and an id. Its three-argument constructor fixes the id to ROOT and the five-argument one to
 * NO_ID. invoke picks the product by that id and resolves providers only when it is called.
 */
package io.element.android.appnav.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.callnative.impl.NativeCallStarter
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.services.apperror.api.AppErrorStateService
import kotlinx.coroutines.CoroutineScope

/**
 * The root flow's presenter. Its three collaborators are the fields that the merged class keeps
 * under these names (crashDetectionPresenter, rageshakeDetectionPresenter, appErrorStateService).
 */
class RootPresenter(
    private val crashDetectionPresenter: Presenter<CrashDetectionState>,
    private val rageshakeDetectionPresenter: Presenter<RageshakeDetectionState>,
    private val appErrorStateService: AppErrorStateService,
) : Presenter<RootState> {
    @Composable
    override fun present(): RootState {
        // Both presenter calls are composable, so they run as part of this composition each time
        // present recomposes; the rageshake state is read before the crash state.
        val rageshakeDetectionState = rageshakeDetectionPresenter.present()
        val crashDetectionState = crashDetectionPresenter.present()
        // collectAsState starts from the StateFlow's current value, so an error state is always
        // available. The delegate reads the latest value when RootState is built.
        val errorState by appErrorStateService.appErrorStateFlow.collectAsState()
        return RootState(
            rageshakeDetectionState = rageshakeDetectionState,
            crashDetectionState = crashDetectionState,
            errorState = errorState,
        )
    }

    /**
     * Builds a RootPresenter for RootFlowNode's factory (`presenter`). Only the root case is here:
     * the first commit's merged `RootPresenter.MetroFactory` ids in the graph build other products.
     */
    /**
     * R8-merged factory: besides the root presenter (built from its three collaborators), [classId]
     * 1 builds the element call entry point and 7 the date formatter; the other products that the
     * graph builds here (ids 8 and 9, and the five-provider call without an id) are not named.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Selects the product in invoke: ROOT (-2), NO_ID (-1), 1 or 7. Any other value makes
         * invoke throw IllegalStateException.
         */
        val classId: Int
        val crashDetectionPresenter: Provider<*>
        val rageshakeDetectionPresenter: Provider<*>
        val appErrorStateService: Provider<*>
        /**
         * Null only when the three-argument constructor is used. Ids 1, 7 and NO_ID call fourth
         * and fifth through !!, so a null passed with those ids throws NullPointerException in
         * invoke.
         */
        val fourth: Provider<*>?
        val fifth: Provider<*>?
        val flag: Boolean

        /**
         * Root form: three providers, no fourth or fifth, and the id fixed to ROOT.
         */
        constructor(crashDetectionPresenter: Provider<*>, rageshakeDetectionPresenter: Provider<*>, appErrorStateService: Provider<*>) :
            this(crashDetectionPresenter, rageshakeDetectionPresenter, appErrorStateService, null, null, ROOT, false)

        /**
         * Five-provider form without an id; invoke then builds the sticker picker presenter.
         */
        constructor(first: Provider<*>, second: Provider<*>, third: Provider<*>, fourth: Provider<*>, fifth: Provider<*>) :
            this(first, second, third, fourth, fifth, NO_ID, false)

        constructor(
            first: Provider<*>,
            second: Provider<*>,
            third: Provider<*>,
            fourth: Provider<*>?,
            fifth: Provider<*>?,
            classId: Int,
            flag: Boolean = false,
        ) {
            this.classId = classId
            // The first three providers keep the root presenter's field names whatever product the
            // id selects. For example, for id 1, crashDetectionPresenter holds the Context
            // provider.
            this.crashDetectionPresenter = first
            this.rageshakeDetectionPresenter = second
            this.appErrorStateService = third
            this.fourth = fourth
            this.fifth = fifth
            this.flag = flag
        }

        /**
         * The casts to Presenter of a given state cannot check the type argument at run time; only
         * the raw Presenter type is verified.
         */
        @Suppress("UNCHECKED_CAST")
        override fun invoke(): Any = when (classId) {
            ROOT -> RootPresenter(
                crashDetectionPresenter() as Presenter<CrashDetectionState>,
                rageshakeDetectionPresenter() as Presenter<RageshakeDetectionState>,
                appErrorStateService() as AppErrorStateService,
            )
            // The second provider may yield null, since its result is cast to a nullable
            // DefaultActiveCallManager.
            1 -> DefaultElementCallEntryPoint(
                crashDetectionPresenter() as Context,
                rageshakeDetectionPresenter() as DefaultActiveCallManager?,
                appErrorStateService() as NativeCallStarter,
                fourth!!() as DefaultFeatureFlagService,
                fifth!!() as CoroutineScope,
            )
            7 -> DefaultDateFormatter(crashDetectionPresenter(), rageshakeDetectionPresenter(), appErrorStateService() as DefaultDateFormatterDay, fourth!!(), fifth!!())
            // --- stickers: the sticker panel's presenter
            NO_ID -> io.element.android.features.stickers.impl.DefaultStickerPickerPresenter(
                crashDetectionPresenter() as io.element.android.libraries.imagepacks.impl.DefaultImagePackSource,
                rageshakeDetectionPresenter() as io.element.android.libraries.matrix.impl.room.JoinedRustRoom,
                appErrorStateService() as io.element.android.libraries.matrix.api.MatrixClient,
                fourth!!() as io.element.android.features.stickers.impl.StickerPackImporter,
                fifth!!() as io.element.android.features.stickers.impl.RecentStickersStore,
            )
            // --- end of stickers
            else -> error("No product for id $classId")
        }

        private companion object {
            const val ROOT = -2
            /**
             * Both constants are negative, so they cannot clash with the positive ids 1 and 7
             * matched in invoke.
             */
            const val NO_ID = -1
        }
    }
}
