package org.gallarel.rustcomponents.sdk

/**
 * Returns the Unit result as is, because void results need no lifting.
 */
internal object ClientLoginWithOauthCallback6: (Unit) -> Unit {
    override fun invoke(`value`: Unit) = `value`
}
