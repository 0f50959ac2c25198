/*
 * Writes a list of NotificationItemsRequest as an Int count, then each element through its element
 * converter; read reverses this in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeNotificationItemsRequest: FfiConverterRustBuffer<List<NotificationItemsRequest>> {
    override fun read(buf: ByteBuffer): List<NotificationItemsRequest> {
        val len = buf.getInt()
        return List<NotificationItemsRequest>(len) {
            FfiConverterTypeNotificationItemsRequest.read(buf)
        }
    }

    override fun allocationSize(value: List<NotificationItemsRequest>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeNotificationItemsRequest.allocationSize(it) }
        // For two elements of 12 and 20 bytes this gives 4 + 12 + 20 = 36; an empty list needs
        // only the 4 count bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<NotificationItemsRequest>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeNotificationItemsRequest.write(it, buf)
        }
    }
}
