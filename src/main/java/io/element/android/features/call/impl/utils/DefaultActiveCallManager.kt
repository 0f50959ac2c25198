package io.element.android.features.call.impl.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.api.systemclock.SystemClock
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps track of the active call; built by LoggedInPresenter.MetroFactory (id 1). Its body is not
 * in the tree. [imageLoaderBuilder] is an object whose class is not known here.
 */
class DefaultActiveCallManager(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val pollRepository: PollRepository,
    private val imageLoaderBuilder: Any,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val matrixClientProvider: MatrixClientProvider,
    private val currentCallService: DefaultCurrentCallService,
    private val appForegroundStateService: DefaultAppForegroundStateService,
    private val imageLoaderHolder: DefaultImageLoaderHolder,
    private val systemClock: SystemClock,
)
