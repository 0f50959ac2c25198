package io.element.android.features.reportroom.impl

import dev.zacsweers.metro.Provider

/** The report-room screen; only its graph holder is written here. */
class ReportRoomNode {
    /**
     * R8-merged holder of one provider: node factories read it for other nodes' presenter
     * factories (ShareNodeAssistedFactory cases 8, 11, 25, 27).
     */
    class MetroFactory(@JvmField val presenterFactory: Provider<*>)
}
