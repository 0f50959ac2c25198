package io.element.android.features.home.impl

class HomePresenter {
    /** The graph's push-handler form of R8's merged HomePresenter container; its body is [PushHandlerMetroFactory]. */
    typealias MetroFactory = PushHandlerMetroFactory
}
