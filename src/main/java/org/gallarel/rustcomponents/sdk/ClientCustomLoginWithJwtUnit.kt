/*
 * Passes the void future's Unit result through as Unit, with no decoding.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientCustomLoginWithJwtUnit: (Unit) -> Unit {
    override fun invoke(

   value: Unit) {

    return Unit
}
}
