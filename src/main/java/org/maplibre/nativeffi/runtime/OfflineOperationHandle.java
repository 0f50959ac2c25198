/*
 * Wraps a native offline-storage operation pointer that belongs to a runtime handle. Construction
 * registers the handle as a child of the runtime core, passes the core a callback that closes the
 * retention, and registers a leak report with the cleaner. Closing discards the native operation,
 * then marks the handle consumed. Consuming flips the closed flag once and releases the retention.
 */
package org.maplibre.nativeffi.runtime;

import androidx.lifecycle.LiveData$1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;

import okio.Okio__JvmOkioKt;
import okio.Options$Companion;

import org.maplibre.compose.map.MapRuntime$boundOfflineStorage$1;
import org.maplibre.nativeffi.error.InvalidStateException;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.internal.lifecycle.HandleLeakCleaner;
import org.maplibre.nativeffi.internal.lifecycle.HandleStateCore$ChildRetention;

import retrofit2.Retrofit;

/** One asynchronously returned exclusive offline-storage operation handle. */
public final class OfflineOperationHandle implements AutoCloseable {
  /**
   * Holds the pointer, kind, result kind, closed flag, leak report and retention-release callback
   * that every method here reads.
   */
  public final OfflineOperationHandleCore core;
  /** Owning runtime handle. */
  public final RuntimeHandle runtime;

  public OfflineOperationHandle(RuntimeHandle runtime, long pointer, int kind, int resultKind) {
    this.runtime = runtime;
    Retrofit runtimeCore = runtime.core;
    // Registers this handle as a child of the runtime so the runtime stays retained while it lives.
    AtomicReference children = (AtomicReference) runtimeCore.callAdapterFactories;
    // Rebuilds the child list from the current snapshot and publishes it with compareAndSet,
    // rechecking that the runtime is live on each attempt.
    while (true) {
      runtimeCore.requireLive();
      List current = (List) children.get();
      ArrayList updated = CollectionsKt.plus("OfflineOperationHandle", current);
      do {
        if (children.compareAndSet(current, updated)) {
          HandleStateCore$ChildRetention retention;
          try {
            runtimeCore.requireLive();
            retention = new HandleStateCore$ChildRetention(runtimeCore, "OfflineOperationHandle");
          } catch (Throwable e) {
            runtimeCore.releaseChild("OfflineOperationHandle");
            throw e;
          }
          this.core =
              new OfflineOperationHandleCore(
                  runtime,
                  pointer,
                  kind,
                  resultKind,
                  new MapRuntime$boundOfflineStorage$1(
                      0, retention, HandleStateCore$ChildRetention.class, "close", "close()V", 0, 7));
          HandleLeakCleaner.leakReportActions.register(this, new LiveData$1(24, this.core.leakReport));
          return;
        }
      } while (children.get() == current);
    }
  }

  // Discards the native operation if the handle is still live.
  @Override
  public void close() {
    if (core.closed.get() != 0) return;
    if (core.closed.get() != 0) return;

    long operation = core.requireLive(runtime);
    long runtimeHandle;
    try {
      // If the runtime is no longer live, the handle is still consumed so its retention is
      // released, and then the error propagates.
      runtimeHandle = runtime.requireLiveHandle();
    } catch (InvalidStateException e) {
      markConsumed$maplibre_native_ffi_bindings_kotlin();
      throw e;
    }
    // markConsumed runs only after the discard result passes this check.
    TextStreamsKt.check(
        MaplibreNativeC.mln_runtime_offline_operation_discard(runtimeHandle, operation));
    markConsumed$maplibre_native_ffi_bindings_kotlin();
  }

  /** Marks the handle closed and releases the runtime retention without emitting a discard action. */
  public void markConsumed$maplibre_native_ffi_bindings_kotlin() {
    // compareAndSet from 0 to 1 makes the release happen at most once, even when calls overlap.
    if (!core.closed.compareAndSet(0, 1)) return;
    core.leakReport.closed.set(1);
    core.releaseRuntimeRetention.invoke();
  }

  public long requireLive_tYyaGXo$maplibre_native_ffi_bindings_kotlin(
      RuntimeHandle expectedRuntime, int expectedKind, int expectedResultKind) {
    int shape = core.kind;
    int actualResultKind = core.resultKind;
    long value = core.requireLive(expectedRuntime);
    // For example, a handle with kind 1 and result kind 2 passes only when the expected values are
    // 1 and 2; any mismatch throws with both pairs in the message.
    if (shape != expectedKind || actualResultKind != expectedResultKind) {
      throw new InvalidStateException(
          -2,
          -2,
          "OfflineOperationHandle has kind "
              + Okio__JvmOkioKt.toString_impl(shape)
              + "/"
              + Options$Companion.toString_impl(actualResultKind)
              + ", expected "
              + Okio__JvmOkioKt.toString_impl(expectedKind)
              + "/"
              + Options$Companion.toString_impl(expectedResultKind));
    }
    return value;
  }
}
