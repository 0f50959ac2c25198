/*
 * An empty holder with a Metro factory that makes a new instance on every invoke.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import dev.zacsweers.metro.internal.Factory

class TgAttachSheetMemory {
    class MetroFactory : Factory<TgAttachSheetMemory> {
        override fun invoke(): TgAttachSheetMemory = TgAttachSheetMemory()
    }
}
