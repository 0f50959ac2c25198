/*
 * Renders the room details action card for a lazy list. With classId 0 an instance draws a 12dp
 * spacer and then a TgProfileCard. The card's body is a second instance built from the same fields
 * with classId 1, and that instance draws the rows. It turns the visibility flags and
 * RoomDetailsState into up to five TgProfileCardItem rows: subscribers, add subscribers, join
 * requests, roles and permissions, and security and privacy. Each row is wired to its own click
 * callback, and both paths arrive through the untyped Function3 invoke, so callers must pass the
 * scope, the Composer and the changed flags in that order.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.InternalComposeApi
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.value
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import io.element.android.features.userprofile.shared.tg.TgProfileCard
import io.element.android.features.userprofile.shared.tg.TgProfileCardItem

import kotlin.Unit

import ru.mangokokos.larpgram.R

/**
 * Holds every input that both the list item and the card body need, so the item can copy all of
 * them into the nested instance; classId picks which of the two this instance draws.
 */
class TgRoomDetailsCardsLambda(
    private val showSubscribers: Boolean,
    private val state: RoomDetailsState,
    private val onSubscribers: () -> Unit,
    private val showAddSubscribers: Boolean,
    private val onAddSubscribers: () -> Unit,
    private val onRequests: () -> Unit,
    private val onRoles: () -> Unit,
    private val onSecurity: () -> Unit,
    private val classId: Int,
) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        // classId 0 expects a LazyItemScope as the first argument and any other value expects a
        // ColumnScope; a wrong type fails the cast with ClassCastException before anything is
        // drawn.
        when (classId) {
            0 -> itemContent(
                first as LazyItemScope,
                second as Composer,
                third as Int,
            )
            else -> cardContent(
                first as ColumnScope,
                second as Composer,
                third as Int,
            )
        }
        // Returns Unit from both branches, so the Any? result that Function3 requires is always
        // filled.
        return Unit
    }

    private fun itemContent(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The first argument is false only when changed masked with 0x11 equals 16, so changed =
        // 16 lets the composer decide to skip, while changed = 0 gives 0 and runs the body; when
        // skipped, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.call { Spacer(Modifier.height(12.dp)) }
            composer.call {
                // The card body is remembered as a composable lambda under a fixed key and wraps a
                // fresh instance with classId 1, so cardContent renders inside the card's column.
                val body = rememberComposableLambda(
                    -28532052,
                    true,
                    TgRoomDetailsCardsLambda(
                        showSubscribers,
                        state,
                        onSubscribers,
                        showAddSubscribers,
                        onAddSubscribers,
                        onRequests,
                        onRoles,
                        onSecurity,
                        1,
                    ),
                )
                // The card supplies its ColumnScope as this, which becomes the first argument that
                // the classId 1 instance casts to ColumnScope.
                TgProfileCard(null) { body(this, currentComposer, 0) }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun cardContent(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Every branch, including the empty else branches, opens and closes its own replace
            // group with a distinct key, so each row keeps a stable group whether or not it is
            // shown, and toggling one flag does not shift the groups of the others.
            if (this@TgRoomDetailsCardsLambda.showSubscribers) {
                composer.startReplaceGroup(405224703)
                val label = composer.value { stringResource(R.string.screen_room_details_subscribers) }
                val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_user) }
                // The subscriber row shows the plain member count as text, so 42 becomes "42".
                val value = state.memberCount.toString()
                TgProfileCardItem(label, icon, this@TgRoomDetailsCardsLambda.onSubscribers, null, value, false, composer, 0, 104)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(405506710)
                composer.endReplaceGroup()
            }
            // The add-subscribers row passes no value text, and passes true for the flag that the
            // other rows leave false.
            if (this@TgRoomDetailsCardsLambda.showAddSubscribers) {
                composer.startReplaceGroup(405561363)
                TgProfileCardItem(
                    composer.value { stringResource(R.string.larpgram_profile_add_subscribers) },
                    composer.value { ImageVector.vectorResource(R.drawable.ic_compound_user_add) },
                    this@TgRoomDetailsCardsLambda.onAddSubscribers,
                    null,
                    null,
                    true,
                    composer,
                    196608,
                    88,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(405824150)
                composer.endReplaceGroup()
            }
            if (this@TgRoomDetailsCardsLambda.state.canShowKnockRequests) {
                composer.startReplaceGroup(405896690)
                val label = composer.value { stringResource(R.string.screen_room_details_requests_to_join_title) }
                val icon = composer.value { ImageVector.vectorResource(R.drawable.ic_compound_ask_to_join) }
                // A count appears only when it is positive: null or 0 gives null and the row shows
                // no number, while 3 gives "3".
                val value = this@TgRoomDetailsCardsLambda.state.knockRequestsCount
                    ?.takeIf { it > 0 }
                    ?.toString()
                TgProfileCardItem(label, icon, this@TgRoomDetailsCardsLambda.onRequests, null, value, false, composer, 0, 104)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(406221942)
                composer.endReplaceGroup()
            }
            // The roles and security rows carry no value text; only their state flags decide
            // whether they appear.
            if (this@TgRoomDetailsCardsLambda.state.displayRolesAndPermissionsSettings) {
                composer.startReplaceGroup(406288623)
                TgProfileCardItem(
                    composer.value { stringResource(R.string.screen_room_details_roles_and_permissions) },
                    composer.value { ImageVector.vectorResource(R.drawable.ic_compound_admin) },
                    this@TgRoomDetailsCardsLambda.onRoles,
                    null,
                    null,
                    false,
                    composer,
                    0,
                    120,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(406541366)
                composer.endReplaceGroup()
            }
            if (this@TgRoomDetailsCardsLambda.state.canShowSecurityAndPrivacy) {
                composer.startReplaceGroup(406599491)
                TgProfileCardItem(
                    composer.value { stringResource(R.string.screen_room_details_security_and_privacy_title) },
                    composer.value { ImageVector.vectorResource(R.drawable.ic_compound_lock) },
                    this@TgRoomDetailsCardsLambda.onSecurity,
                    null,
                    null,
                    false,
                    composer,
                    0,
                    120,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(406863766)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
