package io.element.android.features.reportroom.impl

class ReportRoomPresenter {
    interface Factory {
        /** The assisted factory the node factories read from the graph. */
        class Impl : Factory
    }
}
