package io.element.android.features.signedout.impl

/**
 * A class R8 merged several presenters into; [classId] tells which one an instance is, and
 * [first] and [second] hold that presenter's two dependencies.
 */
class SignedOutPresenter(
    val first: Any?,
    val second: Any?,
    val classId: Int,
)
