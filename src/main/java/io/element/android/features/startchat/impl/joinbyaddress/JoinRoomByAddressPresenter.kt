/*
 * Holds the typed room address and what is known of it as Compose state, and turns the screen's
 * events into changes of that state. Editing trims the text and resets the status to Unknown.
 * Continue checks the alias's form with the helper and, if it passes, resolves it on the
 * homeserver in a coroutine tied to the composition. A resolved alias hides the navigator's
 * overlay and opens the room by alias; a null room id or a failed call ends in RoomNotFound.
 * Dismiss only hides the overlay.
 */
package io.element.android.features.startchat.impl.joinbyaddress

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.startchat.impl.DefaultStartChatNavigator
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import kotlinx.coroutines.launch

/**
 * Presents the join-by-address screen: the typed address is checked for an alias's form, then
 * resolved on the homeserver; a room found is opened through the [navigator] (its overlay hides).
 */
class JoinRoomByAddressPresenter(
    private val navigator: DefaultStartChatNavigator,
    private val client: MatrixClient,
    private val roomAliasHelper: DefaultRoomAliasHelper,
) {
    @Composable
    fun present(): JoinRoomByAddressState {
        // Kept trimmed, so typing " #a:b " stores and checks "#a:b", and the field then shows the
        // trimmed text.
        var address by remember { mutableStateOf("") }
        // Every edit puts this back to Unknown, so an Invalid or RoomNotFound message clears as
        // soon as the user types again.
        var addressState by remember { mutableStateOf<RoomAddressState>(RoomAddressState.Unknown) }
        val coroutineScope = rememberCoroutineScope()

        fun handleEvent(event: JoinRoomByAddressEvent) {
            when (event) {
                is `JoinRoomByAddressEvent$UpdateAddress` -> {
                    address = event.address.trim()
                    addressState = RoomAddressState.Unknown
                }
                JoinRoomByAddressEvent.Continue -> when {
                    // A second Continue while a lookup is running is ignored, so at most one
                    // resolve is in flight from this screen.
                    addressState is RoomAddressState.Resolving -> Unit
                    !roomAliasHelper.isRoomAliasValid(address) -> addressState = RoomAddressState.Invalid
                    else -> {
                        addressState = RoomAddressState.Resolving
                        val alias = RoomAlias(address)
                        // The scope belongs to the composition, so leaving the screen cancels a
                        // pending lookup and its result is never applied.
                        coroutineScope.launch {
                            addressState = client.resolveRoomAlias(alias).fold(
                                onSuccess = { roomId ->
                                    if (roomId == null) {
                                        RoomAddressState.RoomNotFound
                                    } else {
                                        // On success the room is opened by the alias that was
                                        // typed, not by the resolved room id.
                                        navigator.overlay.hide()
                                        navigator.openRoom.invoke(RoomIdOrAlias.Alias(alias))
                                        RoomAddressState.RoomFound
                                    }
                                },
                                onFailure = { RoomAddressState.RoomNotFound },
                            )
                        }
                    }
                }
                JoinRoomByAddressEvent.Dismiss -> navigator.overlay.hide()
                else -> Unit
            }
        }

        return JoinRoomByAddressState(
            address = address,
            addressState = addressState,
            eventSink = ::handleEvent,
        )
    }

    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: ShareNode.MetroFactory) : Factory
    }
}
