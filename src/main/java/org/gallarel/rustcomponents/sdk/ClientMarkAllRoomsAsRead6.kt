package org.gallarel.rustcomponents.sdk

/**
 * Passes the Unit result through, since void results carry no data.
 */
internal object ClientMarkAllRoomsAsRead6: (Unit) -> Unit {
    override fun invoke(`value`: Unit) = `value`
}
