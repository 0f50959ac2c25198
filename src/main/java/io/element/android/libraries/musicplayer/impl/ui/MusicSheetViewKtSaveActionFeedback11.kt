/*
 * Shows a short toast for the result of a save-to-music or profile action, then tells the sheet
 * state to clear that action. It runs as a suspending block over a CoroutineScope that it never
 * uses, and only Success and Failure produce a message.
 */
package io.element.android.libraries.musicplayer.impl.ui

import android.content.Context
import android.widget.Toast

import io.element.android.libraries.architecture.AsyncAction

import kotlinx.coroutines.CoroutineScope

import ru.mangokokos.larpgram.R

class MusicSheetViewKtSaveActionFeedback11(
    private val action: AsyncAction<*>?,
    private val context: Context,
    private val state: MusicSheetState,
    // 0 reports the save-to-music result, any other value the profile result.
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stays null for a null action or for any state other than Success or Failure; in that
        // case no toast is shown and no clear event is sent.
        var message: Int? = null
        when (classId) {
            0 -> {
                if (action != null) {
                    if (action is AsyncAction.Success) {
                        message = R.string.larpgram_music_saved_to_music
                    } else if (action is AsyncAction.Failure) {
                        message = R.string.larpgram_music_save_failed
                    }
                }
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    // The clear event follows the toast, so the sheet state is told only about
                    // results that were actually shown.
                    state.eventSink.invoke(MusicSheetEvent.ClearSaveAction)
                }
            }
            else -> {
                if (action != null) {
                    if (action is AsyncAction.Success) {
                        // A successful result whose data equals ProfileButton.Remove gives the
                        // added message; any other data gives the removed message.
                        message = if (action.data == ProfileButton.Remove) {
                            R.string.larpgram_music_added_to_profile
                        } else {
                            R.string.larpgram_music_removed_from_profile
                        }
                    } else if (action is AsyncAction.Failure) {
                        message = R.string.larpgram_music_profile_failed
                    }
                }
                if (message != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    state.eventSink.invoke(MusicSheetEvent.ClearProfileAction)
                }
            }
        }
    }
}
