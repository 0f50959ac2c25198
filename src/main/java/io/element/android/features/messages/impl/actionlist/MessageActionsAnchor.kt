package io.element.android.features.messages.impl.actionlist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/** Where the long-pressed message's bubble stands (in window coordinates): the action overlay opens by it. */
class MessageActionsAnchor {
    var bubbleBounds: Rect? by mutableStateOf(null)
}
