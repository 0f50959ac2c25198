/*
 * Acts as the restart lambda Compose keeps for a composable. When the runtime calls it again with
 * a composer, it casts the two stored arguments back to their types. It then calls the composable
 * chosen by classId with those arguments, the stored boolean and the saved changed flags. The
 * secondary constructors only reorder their parameters into the primary one, so callers can pass
 * the boolean in different positions. All fields are fixed at construction, so repeated invokes
 * always pass the same arguments.
 */
package io.element.android.libraries.qrcode

import androidx.biometric.ErrorUtils
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.text.selection.TextFieldSelectionHandle
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import coil3.util.ConfigureRoomOptions
import io.element.android.features.joinroom.impl.ContentState
import io.element.android.features.joinroom.impl.DefaultLoadedContent
import io.element.android.features.joinroom.impl.IncompleteContent
import io.element.android.features.joinroom.impl.InvitedByView
import io.element.android.features.messages.impl.attachments.tgattach.TgMediaQualitySelector
import io.element.android.features.networkmonitor.api.ui.ConnectivityIndicatorContainer
import io.element.android.features.preferences.impl.advanced.ChatListStyleRow
import io.element.android.features.preferences.impl.root.ProfileTopButtons
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.ui.model.InviteSender
import io.element.android.libraries.textcomposer.components.PlayerButtonType
import kotlin.reflect.jvm.PlayerButton
import kotlinx.collections.immutable.ImmutableList
import okio.QrCodeImage

/**
 * Recomposition lambdas that call a composable again with the stored arguments and
 * [changedFlags]; [classId] selects the composable.
 */
class QrCodeImageLambda1(
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val changedFlags: Int,
    private val classId: Int
) : Function2<GapComposer, Int, Unit> {

    /**
     * Fixes classId to 2, so the options string lands in first and the title lambda in second,
     * matching the casts in the ConfigureRoomOptions branch.
     */
    constructor(options: String, flag: Boolean, title: ComposableLambdaImpl, changedFlags: Int) :
        this(options, title, flag, changedFlags, 2)

    /**
     * Takes the boolean in second position; first and second keep their order and classId is
     * passed through unchanged.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, changedFlags: Int, classId: Int) :
        this(first, second, flag, changedFlags, classId)

    /**
     * Fixes classId to 7 and stores contents as first and modifier as second, which is the order
     * the ConnectivityIndicatorContainer branch casts them back in.
     */
    constructor(flag: Boolean, modifier: Modifier, contents: Function3<*, *, *, *>, changedFlags: Int) :
        this(contents, modifier, flag, changedFlags, 7)

    /**
     * Takes the boolean first; otherwise it maps onto the primary constructor just as the other
     * reordering constructor does.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, changedFlags: Int, classId: Int) :
        this(first, second, flag, changedFlags, classId)

    override fun invoke(
      `composer`: GapComposer,
      `changed`: Int
    ) {
      // Values 0 to 10 each select a named branch; every other value falls through to the
      // PlayerButton branch.
      when (classId) {
        0 -> {
          val `contents` = this.first as String
          val `modifier` = this.second as Modifier
          val `force` = flag
          // Each branch sets the lowest bit of the saved flags before Updater.updateChangedFlags,
          // and Compose reads that bit as a forced call rather than one it may skip; saved flags
          // of 6, for example, become 7. Branches differ in where flags and composer go, because
          // each callee takes them in its own order.
          QrCodeImage(
                Updater.updateChangedFlags(changedFlags or 1),
                `composer`,
                `modifier`,
                `contents`,
                `force`)
        }

        1 -> {
          val `direction` = this.first as ResolvedTextDirection
          val `selectionManager` = this.second as TextFieldSelectionManager
          val `isStartHandle` = flag
          // Here the boolean goes first as isStartHandle, ahead of the direction and the manager,
          // with composer and flags last.
          TextFieldSelectionHandle(
                `isStartHandle`,
                `direction`,
                `selectionManager`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        2 -> {
          val `options` = this.first as String
          val `title` = this.second as ComposableLambdaImpl
          val `performWrap` = flag
          // The boolean goes between the options string and the title lambda.
          ConfigureRoomOptions(
                `options`,
                `performWrap`,
                `title`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        3 -> {
          val `loadedState` = this.first as ContentState.Loaded
          val `modifier` = this.second as Modifier
          val `keyboardActions` = flag
          // The boolean is passed as the second argument, before the modifier, for this callee.
          DefaultLoadedContent(
                `loadedState`,
                `keyboardActions`,
                `modifier`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        4 -> {
          val `roomIdOrAlias` = this.first as RoomIdOrAlias
          val `modifier` = this.second as Modifier
          val `canKnock` = flag
          IncompleteContent(
                `roomIdOrAlias`,
                `canKnock`,
                `modifier`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        5 -> {
          val `sender` = this.first as InviteSender
          val `modifier` = this.second as Modifier
          val `isDm` = flag
          // Like the QrCodeImage branch, this callee takes flags and composer first and the
          // boolean last.
          InvitedByView(
                Updater.updateChangedFlags(changedFlags or 1),
                `composer`,
                `modifier`,
                `sender`,
                `isDm`)
        }

        6 -> {
          val `onSelected` = this.first as Function1<Any?, Unit>
          val `modifier` = this.second as Modifier
          val `mediaType` = flag
          TgMediaQualitySelector(
                Updater.updateChangedFlags(changedFlags or 1),
                `composer`,
                `modifier`,
                `onSelected`,
                `mediaType`)
        }

        7 -> {
          // Reading second before first changes nothing, since both are plain field reads with no
          // side effects.
          val `modifier` = this.second as Modifier
          val `contents` = this.first as Function3<Modifier, Composer, Int, Unit>
          val `showContent` = flag
          ConnectivityIndicatorContainer(
                `showContent`,
                `modifier`,
                `contents`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        8 -> {
          val `choices` = this.first as ImmutableList<*>
          val `onVoted` = this.second as Function1<Any?, Unit>
          val `enabled` = flag
          // The stored boolean sits between the choices list and the vote callback in this call.
          ErrorUtils.PollAnswers(
                `choices`,
                `enabled`,
                `onVoted`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        9 -> {
          val `columnScope` = this.first as ColumnScopeInstance
          val `onEvent` = this.second as Function1<Any?, Unit>
          val `isParentRoomThreadsFeatureEnabled` = flag
          // The stored column scope is passed through unchanged as the first argument, followed by
          // the boolean and the event callback.
          ChatListStyleRow(
                `columnScope`,
                `isParentRoomThreadsFeatureEnabled`,
                `onEvent`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }

        10 -> {
          val `onSearchClicked` = this.first as (() -> Unit)
          val `onProfileClicked` = this.second as (() -> Unit)
          val `isRtl` = flag
          // Both stored values are no-argument callbacks here, and the boolean comes last after
          // them.
          ProfileTopButtons(
                Updater.updateChangedFlags(changedFlags or 1),
                `composer`,
                `onSearchClicked`,
                `onProfileClicked`,
                `isRtl`)
        }

        else -> {
          // Reached for classId 11 and for any value outside 0 to 10, so an unexpected id ends in
          // casts to PlayerButtonType and a callback.
          val `playerButtonType` = this.first as PlayerButtonType
          val `action` = this.second as (() -> Unit)
          val `enabled` = flag
          PlayerButton(
                `playerButtonType`,
                `enabled`,
                `action`,
                `composer`,
                Updater.updateChangedFlags(changedFlags or 1))
        }
      }
    }

}
