/*
 * Wraps an upstream flow. Each collect puts the downstream collector inside a new
 * `RustMatrixClient$special$$inlined$map$1$2` built with 11 and collects upstream through it, and
 * nothing runs before collect is called.
 */
package io.element.android.features.home.impl

import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomePresenterRolesFlow(val upstream: `FlowUtil$createFlow$$inlined$map$1`) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) { val filterTemplate = `RustMatrixClient$special$$inlined$map$1$2`(collector, 11)
    upstream.collect(filterTemplate) }
}
