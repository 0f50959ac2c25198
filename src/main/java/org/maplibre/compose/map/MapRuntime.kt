package org.maplibre.compose.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.mlnffi.MlnFfiRuntime
import org.maplibre.compose.resource.MapResourceConfig
import org.maplibre.compose.style.BaseStyle

/**
 * The set of resources shared by the maps bound to it.
 *
 * Closing is terminal: it closes every map and snapshotter registered with the runtime and then
 * the runtime's own resources.
 */
public class MapRuntime internal constructor(
  runtime: MlnFfiRuntime,
  private val closeResources: suspend () -> Unit,
  log: MapLog,
  offlineStorageFactory: ((requireOpenRuntime: () -> Unit) -> AutoCloseable)? = null,
  internal val mainDispatcher: CoroutineDispatcher,
  platformContext: PlatformContext,
  resourceConfig: MapResourceConfig,
) {
  private val physicalScope =
    CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /**
   * Main-thread work owned by this runtime.
   *
   * It is cancelled once the runtime and everything bound to it have closed.
   */
  internal val mainScope =
    CoroutineScope(SupervisorJob() + mainDispatcher)

  /** Tracks the single thread that [mainDispatcher] runs map work on. */
  internal val mainThread = MainThreadChecker(mainDispatcher)

  init {
    require(mainDispatcher != Dispatchers.Unconfined) {
      "Map state needs a main dispatcher that runs on one thread. Dispatchers.Unconfined runs on the calling thread instead. Pass the platform's main dispatcher or another single-threaded dispatcher."
    }
    // Pin the checker to the dispatcher's thread, hopping onto it first when needed.
    if (!mainThread.isUnconfinedMain) {
      // When a hop is needed, the thread is pinned later, on the dispatcher, not before the
      // constructor returns.
      if (mainDispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
        mainDispatcher.dispatch(EmptyCoroutineContext, Runnable { mainThread.pin() })
      } else {
        mainThread.pin()
      }
    }
  }

  /**
   * These fields must be initialised before boundOfflineStorage, because its factory receives
   * requireOpen and may call it during construction.
   */
  private val lock = ReentrantLock()
  private var closed = false
  internal var platformContext: PlatformContext? = platformContext

  /** Snapshot state that turns `true` once the runtime closes. */
  private var closedState by mutableStateOf(false)

  /** Live maps. Guarded by [lock]; used to close them before physical cleanup begins. */
  private val children = LinkedHashSet<MapState>()

  /** Live snapshotters. Guarded by [lock]; used to close them before physical cleanup begins. */
  private val snapshotters = LinkedHashSet<MapSnapshotterState>()

  /** Completes with the cleanup result once every child and the runtime's own resources have closed. */
  private val closure = CompletableDeferred<Result<Unit>>()

  /** The offline storage maps bind their resources under; `null` when no factory is given. */
  internal val boundOfflineStorage: AutoCloseable? =
    offlineStorageFactory?.invoke { requireOpen() }

  /** Fails if this runtime has been closed. */
  internal fun requireOpen() {
    lock.withLock { check(!closed) { "The map runtime is closed" } }
  }

  /** Closes every registered map and snapshotter, then the runtime's own resources. */
  public fun close() {
    val (children, snapshotters) =
      lock.withLock {
        // A second close returns at once without waiting for cleanup.
        if (closed) return
        closed = true
        // Setting the flag inside a mutable snapshot makes it visible to Compose readers on any
        // thread, and it happens under the lock together with `closed`.
        Snapshot.withMutableSnapshot { closedState = true }
        // Copies are taken under the lock so the close work below runs without holding it. Once
        // `closed` is set, createMapState registers nothing new, so these lists are complete.
        children.toList() to snapshotters.toList()
      }
    // A failure here does not stop the other closes. It is reported in the final cleanup result.
    val runtimeOfflineClose = runCatching { boundOfflineStorage?.close() }.exceptionOrNull()

    for (child in children) {
      val lifecycle = child.lifecycle
      // A map that is already closing is not closed twice, but it is still awaited below.
      if (!lifecycle.closeRequested.compareAndSet(false, true)) continue
      lifecycle.postToMain { lifecycle.closeOnMain() }
    }

    for (snapshotter in snapshotters) {
      val lifecycle = snapshotter.lifecycle
      if (!lifecycle.closeRequested.compareAndSet(false, true)) continue
      lifecycle.postToMain { lifecycle.closeOnMain() }
    }

    // Runs on the calling thread until its first suspension, then continues on the default
    // dispatcher.
    physicalScope.launch(start = CoroutineStart.UNDISPATCHED) {
      val failures = ArrayList<Throwable>()
      runtimeOfflineClose?.let { addCleanupFailure(it, failures) }
      for (child in children) {
        runCatching { child.lifecycle.awaitClosed() }
          .onFailure { addCleanupFailure(it, failures) }
      }
      for (snapshotter in snapshotters) {
        runCatching { snapshotter.lifecycle.awaitClosed() }
          .onFailure { addCleanupFailure(it, failures) }
      }

      runCatching { closeResources() }
        .onFailure { addCleanupFailure(it, failures) }
      // Cancelled only after every child has finished closing on the main thread.
      mainScope.cancel()
      closure.complete(cleanupResult("Map runtime", failures))
    }
  }

  /** Creates one map bound to this runtime's physical resources. */
  internal fun createMapState(
    style: BaseStyle,
    cameraPosition: CameraPosition,
    block: suspend CoroutineScope.() -> Unit,
  ): MapState =
    lock.withLock {
      // No map can be registered after close, or it would never be closed.
      check(!closed) { "The map runtime is closed" }
      MapState(this, cameraPosition, style, block)
        .also { children.add(it) }
    }

  override fun toString(): String =
    lock.withLock {
      formatToString(
        "MapRuntime",
        "closed" to closed,
        "maps" to children.size,
        "snapshotters" to snapshotters.size,
      )
    }
}
