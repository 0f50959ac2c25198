package org.gallarel.rustcomponents.sdk

/**
 * Passes the Unit result through unchanged; there is nothing to lift.
 */
internal object ClientLoginWithEmail6: (Unit) -> Unit {
    override fun invoke(`value`: Unit) = `value`
}
