/*
 * Runs one of several no-argument actions chosen by classId, using a Boolean flag and two untyped
 * values whose meaning depends on the branch. Each branch casts those values to the types it
 * expects, so a mismatched pairing throws ClassCastException only when invoked, not at
 * construction. The two secondary constructors fix classId to 9 and 8. Branch 6 returns a Boolean.
 * Every other branch returns Unit after its side effect, and unlisted classIds fall to the default
 * branch.
 */
package io.element.android.call.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.savedstate.internal.SavedStateRegistryImpl
import coil3.svg.internal.AndroidSvg
import coil3.util.AndroidSystemCallbacks
import io.element.android.features.home.impl.HomeState
import io.element.android.features.home.impl.TgHomeTab
import io.element.android.features.home.impl.spacefilters.SpaceFiltersEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachAction
import io.element.android.features.preferences.impl.account.TgAccountPasswordEvent
import io.element.android.features.preferences.impl.account.TgAccountPasswordState
import io.element.android.features.preferences.impl.devices.TgDevicesEvent
import io.element.android.features.preferences.impl.devices.TgDevicesState
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.features.stickers.impl.StickerPickerEvents
import io.element.android.features.stickers.impl.StickerPickerState
import io.element.android.libraries.architecture.ScreenRetentionPolicy
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer

class CallStageLambda31(
    private val resolver: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val classId: Int,
) : Function0<Any> {
    /**
     * Fixes classId 9. The flag becomes the default value, first holds the save callback and
     * second holds the popup state.
     */
    constructor(
        save: (Boolean) -> Unit,
        defaultValue: Boolean,
        popupContentHeight: MutableState<Boolean>,
    ) : this(
        resolver = defaultValue,
        first = save,
        second = popupContentHeight,
        classId = 9,
    )

    /**
     * Fixes classId 8. The policy goes into first, the key into second and snapshot into the flag.
     */
    constructor(
        roomId: ScreenRetentionPolicy,
        m: Any?,
        snapshot: Boolean,
    ) : this(
        resolver = snapshot,
        first = roomId,
        second = m,
        classId = 8,
    )

    override fun invoke(): Any {
        when (this.classId) {
            // The popup state is cleared before save runs. Save receives the inverse of the stored
            // default, so a default of true saves false.
            9 -> {
                (this.second as MutableState<Boolean>).value = false
                (this.first as (Boolean) -> Unit).invoke(!this.resolver)
            }
            0 -> {
                if (this.resolver) {
                    (this.first as (ElementCallScreenEvent) -> Unit)
                        .invoke(ElementCallScreenEvent.ToggleFullscreen((this.second as CallTileData).tileId))
                }
            }
            1 -> {
                if (this.resolver) {
                    val registry = (this.first as AndroidSvg).svg as SavedStateRegistryImpl
                    // The provider map is changed only while holding the registry's own lock, and
                    // only when the flag is true.
                    synchronized(registry.lock) {
                        registry.keyToProviders.remove(this.second as String)
                    }
                }
            }
            2 -> {
                // With the flag false, the Chats tab is selected. With it true, a selected space
                // filter is cleared, and any other filter state is left as is.
                if (!this.resolver) {
                    (this.second as MutableState<TgHomeTab>).value = TgHomeTab.Chats
                } else {
                    val pageOrNull = (this.first as HomeState).roomListState.spaceFiltersState
                    if (pageOrNull is SpaceFiltersState.Selected) {
                        pageOrNull.eventSink.invoke(SpaceFiltersEvent.Selected.ClearSelection)
                    }
                }
            }
            // Dismiss is sent only when the flag is true, but the function held in the second
            // state runs in both cases, after any dismiss.
            3 -> {
                if (this.resolver) {
                    ((this.first as MutableState<*>).value as (TgAttachAction) -> Unit).invoke(TgAttachAction.Dismiss)
                }
                ((this.second as MutableState<*>).value as () -> Unit).invoke()
            }
            4 -> {
                if (this.resolver) {
                    (this.first as TgAccountPasswordState).eventSink.invoke(TgAccountPasswordEvent.Back)
                } else {
                    (this.second as () -> Unit).invoke()
                }
            }
            5 -> {
                if (this.resolver) {
                    (this.first as TgDevicesState).eventSink.invoke(TgDevicesEvent.CloseLink)
                } else {
                    (this.second as () -> Unit).invoke()
                }
            }
            6 -> {
                // Equals "flag false and hasAny true". For example, a false flag with
                // hasAny(false, joinRule) true returns true, while a true flag always returns
                // false.
                return !(
                    this.resolver ||
                        !((this.first as MutableState<*>).value as RoomDetailsPresenter.Permissions).securityAndPrivacyPermissions
                            .hasAny(false, (this.second as State<*>).value as JoinRule?)
                    )
            }
            7 -> {
                val state = this.first as StickerPickerState
                if (this.resolver) {
                    state.eventSink.invoke(StickerPickerEvents.DismissImport)
                } else {
                    state.eventSink.invoke(StickerPickerEvents.ImportPack((this.second as MutableState<*>).value as String))
                }
            }
            // Stores the flag under the given key in the policy's permissions map, replacing any
            // earlier value for that key.
            8 -> {
                (this.first as ScreenRetentionPolicy).permissions.put(this.second, this.resolver)
            }
            // This branch and the default branch both toggle playback when the flag is true. They
            // differ only in the fallback: here it is the second value's component callbacks, and
            // in the default branch it is the second value itself.
            10 -> {
                if (this.resolver) {
                    (this.first as DefaultMusicPlayer).playPause()
                } else {
                    ((this.second as AndroidSystemCallbacks).componentCallbacks as () -> Unit).invoke()
                }
            }
            else -> {
                if (this.resolver) {
                    (this.first as DefaultMusicPlayer).playPause()
                } else {
                    (this.second as () -> Unit).invoke()
                }
            }
        }
        return Unit
    }
}
