package io.element.android.features.messages.impl.report

/** The report message screen's presenter; its body is not in the tree. */
class ReportMessagePresenter {
    interface Factory {
        /** The assisted factory the graph hands out. */
        class Impl : Factory
    }
}
