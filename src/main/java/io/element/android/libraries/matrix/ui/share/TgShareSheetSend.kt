package io.element.android.libraries.matrix.ui.share

import androidx.compose.runtime.MutableState
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.ForwardEventException
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import java.util.concurrent.CancellationException

/**
 * Resolves the selected recipients (recipient key -> RoomId, with the local
 * Saved-Messages entry resolved through [DefaultSavedMessages.getOrCreate])
 * and sends to the rooms that are not accepted yet. On success the sheet
 * closes. A ForwardEventException lists the rooms the message did not reach:
 * every other room of this round is added to the accepted set and only the
 * recipients whose rooms failed stay selected, so a retry only re-sends to
 * the leftovers. Any failure marks the sheet as failed.
 */
suspend fun TgShareSheetSend(
    onDismiss: () -> Unit,
    selection: ArrayList<ShareRecipient>,
    onSend: suspend (List<RoomId>, String) -> Result<Unit>,
    sentCaption: String,
    savedMessages: DefaultSavedMessages,
    accepted: MutableState<Set<RoomId>>,
    busy: MutableState<Boolean>,
    selected: MutableState<Set<String>>,
    failed: MutableState<Boolean>,
) {
    // Keyed by recipient, so several recipients may share a room; insertion order follows the
    // selection.
    val resolved = linkedMapOf<String, RoomId>()
    val result = try {
        for (recipient in selection) {
            // This entry's room comes from getOrCreate; a failure there aborts the whole round
            // before anything is sent.
            if (recipient.key == "larpgram:saved") {
                resolved[recipient.key] = savedMessages.getOrCreate().getOrThrow()
            } else {
                // A recipient without a roomId throws here and fails the round.
                resolved[recipient.key] = requireNotNull(recipient.roomId?.let { RoomId(it) })
            }
        }
        // distinct() sends once per room; rooms already accepted are skipped, e.g. a retry after
        // room1 succeeded only sends to room2.
        onSend(
            resolved.values.distinct().filterNot { it in accepted.value },
            sentCaption,
        ).getOrThrow()
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    busy.value = false
    result
        .onSuccess { onDismiss() }
        .onFailure { error ->
            (error as? ForwardEventException)?.roomIds?.toSet()?.let { failedRoomIds ->
                accepted.value = accepted.value + resolved.values.filterNot {
                    it in failedRoomIds
                }
                selected.value = resolved.filterValues { it in failedRoomIds }.keys
            }
            // Other exceptions leave accepted and selected unchanged.
            failed.value = true
        }
}
