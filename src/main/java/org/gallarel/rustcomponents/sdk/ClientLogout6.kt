package org.gallarel.rustcomponents.sdk

/**
 * Identity lift for the Unit result; the value is returned unchanged.
 */
internal object ClientLogout6: (Unit) -> Unit {
    override fun invoke(`value`: Unit) = `value`
}
