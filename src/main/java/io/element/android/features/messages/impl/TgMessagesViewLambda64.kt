/*
 * Stores each Boolean it receives into the captured controller's isSearchFocused, replacing the
 * previous value.
 */
package io.element.android.features.messages.impl

import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController

class TgMessagesViewLambda64(
    val controller: TgMediaPanelController,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        controller.isSearchFocused = value
    }
}
