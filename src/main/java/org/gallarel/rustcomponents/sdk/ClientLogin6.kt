/*
 * Identity lift for a void result, since a Unit needs no conversion.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientLogin6: (Unit) -> Unit {
    override fun invoke(`value`: Unit) = `value`
}
