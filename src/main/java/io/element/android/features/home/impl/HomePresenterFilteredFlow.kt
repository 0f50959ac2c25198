/*
 * Wraps an upstream flow. Each collect puts the downstream collector inside a new
 * `IncomingCallActivity$onCreate$$inlined$filter$1$2` built with 4 and collects upstream through
 * it.
 */
package io.element.android.features.home.impl

import androidx.room.coroutines.`FlowUtil$createFlow$$inlined$map$1`
import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomePresenterFilteredFlow(val upstream: `FlowUtil$createFlow$$inlined$map$1`) : Flow<Any?> {
  /**
   * Nothing upstream runs until collect is called.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) { val filterTemplate = `IncomingCallActivity$onCreate$$inlined$filter$1$2`(collector, 4)
    upstream.collect(filterTemplate) }
}
