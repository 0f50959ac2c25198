package io.element.android.libraries.pushproviders.firebase

/**
 * Rotates the Firebase session; built from two products of one merged factory over the Play
 * Services check (RetrofitFactory.MetroFactory id 20), whose classes the graph doesn't name.
 */
class DefaultRotateFirebaseSession(
    private val first: Any,
    private val second: Any,
)
