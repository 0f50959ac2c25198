package io.element.android.appnav.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import io.element.android.libraries.architecture.Presenter
import io.element.android.services.apperror.api.AppErrorStateService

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
        val rageshakeDetectionState = rageshakeDetectionPresenter.present()
        val crashDetectionState = crashDetectionPresenter.present()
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
    class MetroFactory(
        private val crashDetectionPresenter: Provider<Presenter<CrashDetectionState>>,
        private val rageshakeDetectionPresenter: Provider<Presenter<RageshakeDetectionState>>,
        private val appErrorStateService: Provider<AppErrorStateService>,
    ) : Factory<RootPresenter> {
        override fun invoke(): RootPresenter =
            RootPresenter(crashDetectionPresenter(), rageshakeDetectionPresenter(), appErrorStateService())
    }
}
