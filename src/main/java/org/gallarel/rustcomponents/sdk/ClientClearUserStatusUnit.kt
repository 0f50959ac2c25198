/*
 * Produces Unit from the void future's Unit result, since nothing needs converting.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearUserStatusUnit: (Unit) -> Unit {
    override fun invoke(

   value: Unit) {

    return Unit
}
}
