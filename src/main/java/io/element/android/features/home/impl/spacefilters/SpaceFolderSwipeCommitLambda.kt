/*
 * Builds suspend CoroutineScope lambdas that only read and write the Compose states they close
 * over. Callers launch them and watch those states for results: one flags neighbours to warm once
 * the swipe settles, one handles a chrome tap, and two run a send-failure resolver while
 * publishing progress into an AsyncAction state.
 */
package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`

import io.element.android.call.ui.CallTileKt
import io.element.android.call.ui.ElementCallChromeVisibility
import io.element.android.features.messages.impl.crypto.sendfailure.resolve.VerifiedUserSendFailureResolver
import io.element.android.libraries.architecture.AsyncAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * After 600 ms it suspends until cachedAsBase and busy both read false, then sets warmNeighbours;
 * if the scope is cancelled first, warmNeighbours is left unchanged.
 */
fun commitLambda(
    cachedAsBase: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    warmNeighbours: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    delay(600L)
    // Neighbours are warmed only once the swipe has settled.
    snapshotFlow { !cachedAsBase.value && !busy.value }.first { it }
    warmNeighbours.value = true
}

/**
 * After a 200 ms wait, a non-null selection flips chromeVisible, and otherwise stageChrome
 * receives a Tap event; cancelling the job inside that wait drops the tap.
 */
fun chromeTapLambda(
    selected: MutableState<String?>,
    chromeVisible: MutableState<Boolean>,
    stageChrome: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    delay(200L)
    if (selected.value != null) {
        chromeVisible.value = !chromeVisible.value
    } else {
        CallTileKt.`rememberElementCallScreenState$applyStageChrome`(
            stageChrome,
            ElementCallChromeVisibility.Event.Tap,
        )
    }
}

fun resendLambda(
    resolverState: MutableState<VerifiedUserSendFailureResolver?>,
    actionState: MutableState<AsyncAction<Unit>>,
): suspend CoroutineScope.() -> Unit = lambda@{
    // With no resolver the lambda ends before actionState is touched, so the previous state stays
    // visible.
    val resolver = resolverState.value ?: return@lambda
    actionState.value = AsyncAction.Loading
    val result = try {
        resolver.resend()
    } catch (e: TimeoutCancellationException) {
        // The timeout is handed to m with actionState and then rethrown, so the enclosing
        // coroutine still sees the cancellation.
        `JsonReader$Token$EnumUnboxingLocalUtility`.m(e, actionState)
        throw e
    }
    // Success passes the value from getOrNull to m, and failure passes the exception.
    val error = result.exceptionOrNull()
    if (error == null) {
        `JsonReader$Token$EnumUnboxingLocalUtility`.m(result.getOrNull(), actionState)
    } else {
        `JsonReader$Token$EnumUnboxingLocalUtility`.m(error, actionState)
    }
}

/**
 * Follows the same steps as resendLambda but calls resolveAndResend.
 */
fun resolveAndResendLambda(
    resolverState: MutableState<VerifiedUserSendFailureResolver?>,
    actionState: MutableState<AsyncAction<Unit>>,
): suspend CoroutineScope.() -> Unit = lambda@{
    val resolver = resolverState.value ?: return@lambda
    actionState.value = AsyncAction.Loading
    val result = try {
        resolver.resolveAndResend()
    } catch (e: TimeoutCancellationException) {
        `JsonReader$Token$EnumUnboxingLocalUtility`.m(e, actionState)
        throw e
    }
    val error = result.exceptionOrNull()
    if (error == null) {
        `JsonReader$Token$EnumUnboxingLocalUtility`.m(result.getOrNull(), actionState)
    } else {
        `JsonReader$Token$EnumUnboxingLocalUtility`.m(error, actionState)
    }
}
