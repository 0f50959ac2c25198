package io.element.android.features.signedout.impl

import dev.zacsweers.metro.Provider

/**
 * A class R8 merged several presenters into; [classId] tells which one an instance is, and
 * [first] and [second] hold that presenter's two dependencies.
 */
class SignedOutPresenter(
    val first: Any?,
    val second: Any?,
    val classId: Int,
) {
    /** Creates the signed-out screen's presenter. */
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
