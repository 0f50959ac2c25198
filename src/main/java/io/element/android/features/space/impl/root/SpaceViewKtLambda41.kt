/*
 * Holds the captured values for one of three composable bodies and runs the chosen body when it is
 * called with a receiver, a composer and a changed-flags integer. Each constructor stores its
 * arguments in the shared f$ fields and sets `$r8$classId` to 0, 1 or 2. invoke switches on that
 * id and casts the fields back to the types that constructor stored. Body 0 draws a space menu,
 * body 1 the wallpaper section of a chat appearance screen, and body 2 a row of wallpaper
 * swatches. Every body tests the changed flags, caches click lambdas in the composer's remembered
 * slots, then calls its child composables or skips to the group end.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.vectorResource
import androidx.tracing.Trace

import io.element.android.features.home.impl.`TgHomeViewKt$$ExternalSyntheticLambda8`
import io.element.android.features.poll.impl.create.`CreatePollPresenter$$ExternalSyntheticLambda1`
import io.element.android.features.preferences.impl.advanced.`ChatAppearanceSectionKt$$ExternalSyntheticLambda0`
import io.element.android.features.preferences.impl.advanced.ChatAppearanceState
import io.element.android.features.preferences.impl.advanced.SectionLabel
import io.element.android.features.preferences.impl.advanced.WallpaperRow_mbX0as8
import io.element.android.features.preferences.impl.advanced.PhotoSwatch
import io.element.android.features.preferences.impl.advanced.GradientSwatch
import io.element.android.features.preferences.impl.advanced.EyedropperSwatch_xlTTphs
import io.element.android.features.preferences.impl.advanced.wallpaperSwatchColor
import io.element.android.features.preferences.impl.advanced.ColorSwatch_3J_VO9M
import io.element.android.libraries.designsystem.theme.ChatWallpaperGradient
import io.element.android.libraries.designsystem.theme.ChatWallpaperOption
import io.element.android.libraries.designsystem.theme.components.HorizontalDivider_9IZ8Weo

import ru.mangokokos.larpgram.R

// Shared holder for three composable lambdas; `$r8$classId` selects the body run by invoke.
class `SpaceViewKt$$ExternalSyntheticLambda41` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set by whichever constructor is used to 0, 1 or 2 and never changed afterwards; invoke reads
     * it to decide how every f$ field is interpreted.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Holds onAddExistingRoomsClick for body 0, the wallpaper option for body 1 and
     * onGradientClick for body 2, so its cast in invoke depends on `$r8$classId`.
     */
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Boolean
    /**
     * Holds showManageRoomsAction for body 0 and gradientSelected for bodies 1 and 2.
     */
    @JvmField val `f$3`: Boolean
    /**
     * Holds canAccessSpaceSettings for body 0 and colorSelected for bodies 1 and 2; in body 2 it
     * also stops every preset swatch from showing as selected.
     */
    @JvmField val `f$7`: Boolean
    /**
     * Holds onManageRoomsClick for body 0, the photo value for body 1 and onColorClick for body 2.
     */
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$8`: Any?
    @JvmField val `f$1`: () -> Unit
    /**
     * Holds menuState for body 0, the picker state for body 1 and the onOptionSelected callback
     * for body 2. f$1 is typed as a plain () -> Unit because every constructor stores a
     * no-argument callback there.
     */
    @JvmField val `f$10`: Any?
    @JvmField val `f$9`: Any?

    constructor(
        option: ChatWallpaperOption,
        photoSelected: Boolean,
        gradientSelected: Boolean,
        colorSelected: Boolean,
        photo: String?,
        gradient: ChatWallpaperGradient?,
        color: Color?,
        state: ChatAppearanceState,
        onPickerClick: () -> Unit,
        pickerState: MutableState<*>,
        editorState: MutableState<*>,
    ) {
        // Selects the wallpaper-section body; option goes to f$2 and the two states go to f$10 and
        // f$9, which are the slots body 1 reads them back from.
        `$r8$classId` = 1
        `f$2` = option
        `f$0` = photoSelected
        `f$3` = gradientSelected
        `f$7` = colorSelected
        `f$4` = photo
        `f$5` = gradient
        `f$6` = color
        `f$8` = state
        `f$1` = onPickerClick
        `f$10` = pickerState
        `f$9` = editorState
    }

    /**
     * Called with the receiver scope (used only by body 1), the composer and the changed bitmask,
     * and returns Unit for every body. The casts below hold only because each constructor fixes
     * both the id and the type stored in each slot.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        // rememberedValue returns this sentinel when a slot holds nothing yet; every cache check
        // below compares against it by identity.
        val empty = Composer.Empty
        when (`$r8$classId`) {
            0 -> {
                // Space context menu
                val onCreateRoomClick = `f$1`
                val onAddExistingRoomsClick = `f$2` as () -> Unit
                val onManageRoomsClick = `f$4` as () -> Unit
                val onMembersClick = `f$5` as () -> Unit
                val onShareClick = `f$6` as () -> Unit
                val onSettingsClick = `f$8` as () -> Unit
                val onLeaveSpaceClick = `f$9` as () -> Unit
                // Every menu item's action is built from its own callback plus this shared
                // menuState.
                val menuState = `f$10` as MutableState<*>
                val composer = composerValue as GapComposer
                val changed = changedValue as Int
                // The first argument is false only when changed & 0x11 == 16. For example, 16
                // skips the body while 0 or 17 runs it. On a skip, the else branch must call
                // skipToGroupEnd.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Create room, add existing rooms, the optional manage rooms item and the
                    // first divider are drawn only when f$0 (canEditSpaceGraph) is true. For
                    // example, with f$0 false and f$7 true the menu is members, share, settings,
                    // divider, leave.
                    if (`f$0`) {
                        // Conditional content sits in its own replace group so the composer can
                        // tell the two branches apart and the remembered slots inside stay aligned
                        // between passes.
                        composer.startReplaceGroup(1744779346)
                        val createRoomIcon = vectorResource(R.drawable.ic_compound_plus, composer, 6)
                        val createRoomChanged = composer.changed(onCreateRoomClick)
                        var createRoomAction = composer.rememberedValue()
                        // The action is rebuilt on first composition or when the callback differs
                        // from the one seen last time; otherwise the cached lambda is reused, so
                        // the item receives the same object.
                        if (createRoomChanged || createRoomAction === empty) {
                            // The trailing integer is different for each item (7 through 13 in
                            // this body), although all the actions capture the same menuState.
                            createRoomAction = `TgHomeViewKt$$ExternalSyntheticLambda8`(onCreateRoomClick, menuState, 7)
                            composer.updateRememberedValue(createRoomAction)
                        }
                        SpaceMenuItem(
                            R.string.action_create_room,
                            createRoomIcon,
                            createRoomAction as () -> Unit,
                            false,
                            composer,
                            0,
                            8
                        )
                        val addExistingIcon = vectorResource(R.drawable.ic_compound_room, composer, 6)
                        val addExistingChanged = composer.changed(onAddExistingRoomsClick)
                        var addExistingAction = composer.rememberedValue()
                        if (addExistingChanged || addExistingAction === empty) {
                            addExistingAction =
                                `TgHomeViewKt$$ExternalSyntheticLambda8`(onAddExistingRoomsClick, menuState, 8)
                            composer.updateRememberedValue(addExistingAction)
                        }
                        SpaceMenuItem(
                            R.string.action_add_existing_rooms,
                            addExistingIcon,
                            addExistingAction as () -> Unit,
                            false,
                            composer,
                            0,
                            8
                        )
                        // Manage rooms is nested inside the edit check, so showManageRoomsAction
                        // has no effect while f$0 is false.
                        if (`f$3`) {
                            composer.startReplaceGroup(1745470429)
                            val manageRoomsIcon = vectorResource(R.drawable.ic_compound_edit, composer, 6)
                            val manageRoomsChanged = composer.changed(onManageRoomsClick)
                            var manageRoomsAction = composer.rememberedValue()
                            if (manageRoomsChanged || manageRoomsAction === empty) {
                                manageRoomsAction =
                                    `TgHomeViewKt$$ExternalSyntheticLambda8`(onManageRoomsClick, menuState, 9)
                                composer.updateRememberedValue(manageRoomsAction)
                            }
                            SpaceMenuItem(
                                R.string.action_manage_rooms,
                                manageRoomsIcon,
                                manageRoomsAction as () -> Unit,
                                false,
                                composer,
                                0,
                                8
                            )
                            composer.end(false)
                        } else {
                            // The empty group keeps the group structure the same shape whether or
                            // not the item is shown.
                            composer.startReplaceGroup(1745846180)
                            composer.end(false)
                        }
                        // This divider closes the editing block and is drawn only together with
                        // it.
                        HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1745903716)
                        composer.end(false)
                    }
                    // Members and share are drawn whatever the flags are.
                    val membersIcon = vectorResource(R.drawable.ic_compound_user, composer, 6)
                    val membersChanged = composer.changed(onMembersClick)
                    var membersAction = composer.rememberedValue()
                    if (membersChanged || membersAction === empty) {
                        membersAction = `TgHomeViewKt$$ExternalSyntheticLambda8`(onMembersClick, menuState, 10)
                        composer.updateRememberedValue(membersAction)
                    }
                    SpaceMenuItem(
                        R.string.screen_space_menu_action_members,
                        membersIcon,
                        membersAction as () -> Unit,
                        false,
                        composer,
                        0,
                        8
                    )
                    val shareIcon = vectorResource(R.drawable.ic_compound_share_android, composer, 6)
                    val shareChanged = composer.changed(onShareClick)
                    var shareAction = composer.rememberedValue()
                    if (shareChanged || shareAction === empty) {
                        shareAction = `TgHomeViewKt$$ExternalSyntheticLambda8`(onShareClick, menuState, 11)
                        composer.updateRememberedValue(shareAction)
                    }
                    SpaceMenuItem(
                        R.string.action_share,
                        shareIcon,
                        shareAction as () -> Unit,
                        false,
                        composer,
                        0,
                        8
                    )
                    // The settings item depends only on f$7 (canAccessSpaceSettings).
                    if (`f$7`) {
                        composer.startReplaceGroup(1746565380)
                        val settingsIcon = vectorResource(R.drawable.ic_compound_settings, composer, 6)
                        val settingsChanged = composer.changed(onSettingsClick)
                        var settingsAction = composer.rememberedValue()
                        if (settingsChanged || settingsAction === empty) {
                            settingsAction = `TgHomeViewKt$$ExternalSyntheticLambda8`(onSettingsClick, menuState, 12)
                            composer.updateRememberedValue(settingsAction)
                        }
                        SpaceMenuItem(
                            R.string.common_settings,
                            settingsIcon,
                            settingsAction as () -> Unit,
                            false,
                            composer,
                            0,
                            8
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1746903652)
                        composer.end(false)
                    }
                    // This second divider always comes before leave space, even when the settings
                    // item is skipped.
                    HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    val leaveIcon = vectorResource(R.drawable.ic_compound_leave, composer, 6)
                    val leaveChanged = composer.changed(onLeaveSpaceClick)
                    var leaveAction = composer.rememberedValue()
                    if (leaveChanged || leaveAction === empty) {
                        leaveAction = `TgHomeViewKt$$ExternalSyntheticLambda8`(onLeaveSpaceClick, menuState, 13)
                        composer.updateRememberedValue(leaveAction)
                    }
                    // Leave space is the only item passed true as its fourth argument, and it gets
                    // a different pair of trailing integers from the other items.
                    SpaceMenuItem(
                        R.string.action_leave_space,
                        leaveIcon,
                        leaveAction as () -> Unit,
                        true,
                        composer,
                        3072,
                        0
                    )
                } else {
                    // On a skip the composer still has to be moved past this group so that its
                    // slots are kept for the next pass.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Wallpaper section of the chat appearance screen
                val option = `f$2` as ChatWallpaperOption
                val photo = `f$4` as String?
                val gradient = `f$5` as ChatWallpaperGradient?
                val color = `f$6` as Color?
                val state = `f$8` as ChatAppearanceState
                val pickerState = `f$10` as MutableState<*>
                val editorState = `f$9` as MutableState<*>
                // Only body 1 reads the receiver; it must be a ColumnScopeInstance and is
                // forwarded to both SectionLabel and WallpaperRow.
                val scope = receiver as ColumnScopeInstance
                val composer = composerValue as GapComposer
                var changed = changedValue as Int
                // If the caller left the scope's two bits unset, the scope is compared here and
                // records 4 when it changed or 2 when it is the same. For example, changed 0 with
                // an unchanged scope becomes 2; 2 and 0x13 is 2, not 18, so the body runs.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The mask now also covers the scope bits, so only 18 (scope unchanged and nothing
                // else changed) lets the composer skip.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val title = Trace.stringResource(R.string.screen_chat_appearance_wallpaper_title, composer)
                    // Keeps only the scope's bits, to pass on to the children that take the same
                    // scope as their first argument.
                    val scopeChanged = changed and 0xe
                    SectionLabel(scope, title, composer, scopeChanged)
                    // changedInstance compares state by identity, so a new ChatAppearanceState
                    // object rebuilds the select handler.
                    val stateChanged = composer.changedInstance(state)
                    var onSelect = composer.rememberedValue()
                    if (stateChanged || onSelect === empty) {
                        onSelect = `ChatAppearanceSectionKt$$ExternalSyntheticLambda0`(state, 4)
                        composer.updateRememberedValue(onSelect)
                    }
                    // The picker and editor openers check no key, so they are built only when
                    // their slot is empty and reused on every later pass.
                    var onPickerOpen = composer.rememberedValue()
                    if (onPickerOpen === empty) {
                        onPickerOpen = `CreatePollPresenter$$ExternalSyntheticLambda1`(pickerState, 11)
                        composer.updateRememberedValue(onPickerOpen)
                    }
                    var onEditorOpen = composer.rememberedValue()
                    if (onEditorOpen === empty) {
                        onEditorOpen = `CreatePollPresenter$$ExternalSyntheticLambda1`(editorState, 12)
                        composer.updateRememberedValue(onEditorOpen)
                    }
                    // f$1, the caller's picker click callback, is passed through without caching;
                    // the three selection flags go in photo, gradient, color order.
                    WallpaperRow_mbX0as8(
                        scope,
                        option,
                        `f$0`,
                        `f$3`,
                        `f$7`,
                        photo,
                        gradient,
                        color,
                        onSelect as (ChatWallpaperOption) -> Unit,
                        onPickerOpen as () -> Unit,
                        `f$1`,
                        onEditorOpen as () -> Unit,
                        composer,
                        scopeChanged or 0x30000000
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Row of wallpaper swatches
                val photo = `f$5` as String?
                val gradient = `f$6` as ChatWallpaperGradient?
                val onGradientClick = `f$2` as () -> Unit
                val color = `f$8` as Color?
                val onColorClick = `f$4` as () -> Unit
                val selectedOption = `f$9` as ChatWallpaperOption
                val onOptionSelected = `f$10` as (ChatWallpaperOption) -> Unit
                val composer = composerValue as GapComposer
                val changed = changedValue as Int
                // Uses the same skip rule as body 0; this body reads no receiver.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The three custom swatches come first, in photo, gradient, eyedropper order,
                    // each with its own value, selected flag and click callback.
                    PhotoSwatch(photo, `f$0`, `f$1`, composer, 0)
                    GradientSwatch(gradient, `f$3`, onGradientClick, composer, 0)
                    EyedropperSwatch_xlTTphs(color, `f$7`, onColorClick, composer, 0)
                    // One swatch is drawn per preset option, in the enum's declared order; because
                    // that set is fixed, the remembered slots read in the loop line up between
                    // passes.
                    for (entry in ChatWallpaperOption.entries) {
                        val swatchColor = wallpaperSwatchColor(entry, composer)
                        // A preset is only shown as selected when no custom wallpaper is active
                        val selected = !`f$7` && !`f$0` && !`f$3` && entry == selectedOption
                        // Keyed on the callback and the entry's ordinal, so each swatch keeps its
                        // own click lambda.
                        val keysChanged = composer.changed(onOptionSelected) or composer.changed(entry.ordinal)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            // Captures both the callback and this entry, so a click reports this
                            // particular option.
                            onClick = `SpaceNode$$ExternalSyntheticLambda1`(onOptionSelected, entry, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        ColorSwatch_3J_VO9M(swatchColor, selected, onClick as () -> Unit, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every body returns Unit.
        return Unit
    }

    /**
     * Builds body 2 from each custom swatch's value, selected flag and click callback, plus the
     * preset selection and its callback.
     */
    constructor(
        photo: String?,
        photoSelected: Boolean,
        onPhotoClick: () -> Unit,
        gradient: ChatWallpaperGradient?,
        gradientSelected: Boolean,
        onGradientClick: () -> Unit,
        color: Color?,
        colorSelected: Boolean,
        onColorClick: () -> Unit,
        selectedOption: ChatWallpaperOption,
        onOptionSelected: (ChatWallpaperOption) -> Unit,
    ) {
        `$r8$classId` = 2
        `f$5` = photo
        `f$0` = photoSelected
        `f$1` = onPhotoClick
        `f$6` = gradient
        `f$3` = gradientSelected
        `f$2` = onGradientClick
        `f$8` = color
        `f$7` = colorSelected
        `f$4` = onColorClick
        `f$9` = selectedOption
        `f$10` = onOptionSelected
    }

    /**
     * Builds body 0 from the menu flags and callbacks; f$10 receives menuState, which every item
     * action captures.
     */
    constructor(
        canEditSpaceGraph: Boolean,
        onCreateRoomClick: () -> Unit,
        onAddExistingRoomsClick: () -> Unit,
        showManageRoomsAction: Boolean,
        onManageRoomsClick: () -> Unit,
        onMembersClick: () -> Unit,
        onShareClick: () -> Unit,
        canAccessSpaceSettings: Boolean,
        onSettingsClick: () -> Unit,
        onLeaveSpaceClick: () -> Unit,
        menuState: MutableState<*>,
    ) {
        `$r8$classId` = 0
        `f$0` = canEditSpaceGraph
        `f$1` = onCreateRoomClick
        `f$2` = onAddExistingRoomsClick
        `f$3` = showManageRoomsAction
        `f$4` = onManageRoomsClick
        `f$5` = onMembersClick
        `f$6` = onShareClick
        `f$7` = canAccessSpaceSettings
        `f$8` = onSettingsClick
        `f$9` = onLeaveSpaceClick
        `f$10` = menuState
    }
}
