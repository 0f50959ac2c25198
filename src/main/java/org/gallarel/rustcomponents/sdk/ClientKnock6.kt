/*
 * Lifts the future's Long result into a Room through FfiConverterTypeRoom.
 */
package org.gallarel.rustcomponents.sdk

internal object ClientKnock6: (Long) -> Room {
    override fun invoke(`value`: Long): Room {
    return FfiConverterTypeRoom.lift(`value`)
}
}
