/*
 * Renders the room details information card. With classId 0 an instance draws a 12dp spacer and
 * then a TgProfileCard whose body is a second instance with classId 1, and that instance lists
 * TgProfileInfoRow entries. For a direct chat (dm not null) it shows the other member's about text
 * when it is not blank, followed by their username. It then shows the description and the link
 * whenever each is non-null. Each row gets a copy callback: a TgRoomDetailsCopyLambda kept in the
 * composer's remembered slots and rebuilt only when the state instance or the copied text changes.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.element.android.features.userprofile.shared.tg.TgProfileCard
import io.element.android.features.userprofile.shared.tg.TgProfileInfoRow

import kotlin.Unit

import ru.mangokokos.larpgram.R

class TgRoomDetailsProfileLambda(
    private val dm: RoomDetailsType.Dm?,
    private val state: RoomDetailsState,
    private val description: String?,
    private val link: String?,
    private val classId: Int,
) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        // classId 0 expects a LazyItemScope and any other value expects a ColumnScope, which
        // matches the nested instance that itemContent creates.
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
        return Unit
    }

    private fun itemContent(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composer.call { Spacer(Modifier.height(12.dp)) }
            composer.call {
                // The nested instance receives the same dm, state, description and link, so the
                // card body reads exactly what this item was built with.
                val body = rememberComposableLambda(
                    182747143,
                    true,
                    TgRoomDetailsProfileLambda(dm, state, description, link, 1),
                )
                TgProfileCard(null) { body(this, currentComposer, 0) }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun cardContent(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The null case, like every other branch, opens an empty replace group of its own, so
            // the groups for the description and link rows keep their positions.
            if (dm != null) {
                composer.startReplaceGroup(-1798338444)
                // Blank about text counts as missing: "  " fails takeIf and gives null, and a null
                // member details state also gives null, so no about row is drawn in either case.
                val aboutText = state.dmOtherMemberDetailsState?.about
                    ?.takeIf { it.isNotBlank() }
                if (aboutText == null) {
                    composer.startReplaceGroup(-1798187785)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1798187784)
                    val label = composer.value { stringResource(R.string.larpgram_profile_about_label) }
                    // Uses the non-short-circuit or so that both changed checks run on every
                    // composition; skipping one would leave its slot unread and misalign the slots
                    // that follow.
                    val invalid = composer.changedInstance(state) or composer.changed(aboutText)
                    var onCopy = composer.rememberedValue()
                    // Composer.Empty means nothing has been remembered yet, so the first
                    // composition always builds the callback.
                    if (invalid || onCopy === Composer.Empty) {
                        onCopy = TgRoomDetailsCopyLambda(state, aboutText, 0)
                        composer.updateRememberedValue(onCopy)
                    }
                    TgProfileInfoRow(aboutText, label, null, null, onCopy as () -> Unit, composer, 0, 12)
                    composer.endReplaceGroup()
                }
                val userId = dm.otherMember.userId
                // The row shows the part of the user id before the first colon, so
                // "@bob:example.org" shows "@bob", while the copy callback receives the full id;
                // an id without a colon is shown whole.
                val userName = userId.value.substringBefore(":")
                val label = composer.value { stringResource(R.string.common_username) }
                val invalid = composer.changedInstance(state) or composer.changed(userId.value)
                var onCopy = composer.rememberedValue()
                if (invalid || onCopy === Composer.Empty) {
                    onCopy = TgRoomDetailsCopyLambda(state, userId.value, 1)
                    composer.updateRememberedValue(onCopy)
                }
                TgProfileInfoRow(userName, label, null, onCopy as () -> Unit, null, composer, 0, 20)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1797532165)
                composer.endReplaceGroup()
            }
            // An empty description string is not null, so it still produces a row, unlike the
            // about text, which is filtered for blankness.
            if (description != null) {
                composer.startReplaceGroup(-1797491369)
                val label = composer.value { stringResource(R.string.larpgram_profile_description_label) }
                val invalid = composer.changedInstance(state) or composer.changed(description)
                var onCopy = composer.rememberedValue()
                if (invalid || onCopy === Composer.Empty) {
                    onCopy = TgRoomDetailsCopyLambda(state, description, 2)
                    composer.updateRememberedValue(onCopy)
                }
                TgProfileInfoRow(description, label, null, null, onCopy as () -> Unit, composer, 0, 12)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1797210757)
                composer.endReplaceGroup()
            }
            if (link != null) {
                composer.startReplaceGroup(-1797170302)
                val label = composer.value { stringResource(R.string.larpgram_profile_link_label) }
                val invalid = composer.changedInstance(state) or composer.changed(link)
                var onCopy = composer.rememberedValue()
                if (invalid || onCopy === Composer.Empty) {
                    onCopy = TgRoomDetailsCopyLambda(state, link, 3)
                    composer.updateRememberedValue(onCopy)
                }
                TgProfileInfoRow(link, label, null, onCopy as () -> Unit, null, composer, 0, 20)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1796900261)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
