/*
 * Maps the void future's Unit result to Unit; no conversion is needed.
 */
package org.gallarel.rustcomponents.sdk

@Suppress("RedundantVisibilityModifier")
internal object ClientClearCachesUnit: (Unit) -> Unit {
    override fun invoke(

   value: Unit) {

    return Unit
}
}
