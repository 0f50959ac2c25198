package io.element.android.features.invitepeople.impl

import dev.zacsweers.metro.Provider

/** The invite-people screen's presenter; its body and its assisted parameters are not in the tree. */
class DefaultInvitePeoplePresenter {
    /** Creates a [DefaultInvitePeoplePresenter]; its create function is not in the tree. */
    interface Factory {
        class Impl(val delegateFactory: MetroFactory) : Factory
    }

    /**
     * R8-merged five-provider holder. For this presenter the graph gives it the user repository,
     * the dispatchers, the session scope, the app error state service and the client; the timeline
     * event factory's creator gets one holding its own five dependencies.
     */
    class MetroFactory(
        val userRepository: Provider<*>,
        val coroutineDispatchers: Provider<*>,
        val sessionCoroutineScope: Provider<*>,
        val appErrorStateService: Provider<*>,
        val matrixClient: Provider<*>,
    )
}
