package io.element.android.features.space.impl.root

// import androidx.compose.foundation.ImageKt
// import androidx.compose.foundation.layout.ColumnScopeInstance
// import androidx.compose.foundation.layout.OffsetKt
// import androidx.compose.foundation.layout.RowScope
// import androidx.compose.foundation.layout.SizeKt
// import androidx.compose.foundation.lazy.LazyItemScopeImpl
// import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
// import androidx.compose.runtime.Composer
// import androidx.compose.runtime.GapComposer
// import androidx.compose.ui.Modifier
// import androidx.compose.ui.unit.IntOffsetKt
// import androidx.tracing.Trace
// import coil3.decode.DecodeUtils
// import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`
// import io.element.android.compound.theme.ElementTheme
// import io.element.android.compound.tokens.generated.TypographyTokens
// import io.element.android.features.securebackup.impl.root.SecureBackupRootViewKt
// import io.element.android.features.userprofile.shared.tg.TgProfileKitKt
// import io.element.android.libraries.accountapi.impl.`DevicesResponse$$ExternalSyntheticLambda0`
// import io.element.android.libraries.architecture.AsyncAction
// import io.element.android.libraries.designsystem.components.BigIcon
// import io.element.android.libraries.designsystem.components.async.AsyncFailureKt
// import io.element.android.libraries.designsystem.theme.components.IconKt
// import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.RoomInfo
// import kotlin.Unit
// import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
// import ru.mangokokos.larpgram.R

// Shared three-argument lambdas of the space screens, selected by classId.
class SpaceViewContent(private val classId: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This sentinel is what rememberedValue returns for a slot that has never been written. It
        // is compared by identity in the remember blocks below.
        // val empty = Composer.Empty
        return when (classId) {
//          0 -> {
//              // The error ids cast the Throwable only to check its type. The text shown comes
//              // from a fixed string resource, never from the error itself.
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, 443837926, R.string.common_something_went_wrong, composer, false,
//              )
//          }
//          1 -> {
//              val error = p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              // The replace group is opened and closed around the message lookup, so the
//              // composer's group stack stays balanced before the text is returned.
//              composer.startReplaceGroup(1195215023)
//              val message = error.message
//              // When message is null, toString() is used instead, so this branch never returns
//              // null.
//              val text = message ?: error.toString()
//              composer.end(false)
//              text
//          }
//          2 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, 1278245108, R.string.screen_recovery_key_confirm_error_title, composer, false,
//              )
//          }
//          3 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, -325758765, R.string.screen_recovery_key_confirm_error_content, composer, false,
//              )
//          }
//          // Ids 4 and 5 share the same loading body.
//          4, 5 -> {
//              p1 as Boolean
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              // Same skip rule as the dialog: changed 16 passes false, while 17 or 0 pass true.
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  SecureBackupRootViewKt.LoadingView(0, composer)
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          6 -> {
//              p1 as Boolean
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  TextKt.Text_7emL0lc(
//                      Trace.stringResource(R.string.action_retry, composer),
//                      null, 0L, null, null, 0, false, 0, 0, null, null, composer, 0, 0, 4094,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          7 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, -1940306967, R.string.error_unknown, composer, false,
//              )
//          }
//          8 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  // The section headers differ only in their third argument: ids 9 and 16 pass
//                  // true, and ids 8 and 20 pass false.
//                  IconKt.ListSectionHeader(
//                      Trace.stringResource(R.string.screen_manage_authorized_spaces_your_spaces_section_title, composer),
//                      null, false, null, composer, 384, 10,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          9 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  IconKt.ListSectionHeader(
//                      Trace.stringResource(R.string.screen_manage_authorized_spaces_unknown_spaces_section_title, composer),
//                      null, true, null, composer, 384, 10,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          10 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  // Applies 24 horizontal and 16 vertical padding around the header molecule.
//                  val modifier = OffsetKt.padding_VpY3zN4(Modifier, 24.0f, 16.0f)
//                  DecodeUtils.IconTitleSubtitleMolecule(
//                      Trace.stringResource(R.string.screen_manage_authorized_spaces_header, composer),
//                      null,
//                      BigIcon.Style.Default(
//                          IntOffsetKt.vectorResource(R.drawable.ic_compound_space_solid, composer, 6),
//                          6,
//                      ),
//                      modifier,
//                      false,
//                      composer,
//                      48,
//                      16,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          11 -> {
//              p1 as Boolean
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  // Draws a 20-unit square spinner with a 2-unit stroke, marked with progress
//                  // semantics for accessibility.
//                  IconKt.CircularProgressIndicator_h1eT_Ww(
//                      SizeKt.size_3ABfNKs(ImageKt.progressSemantics(Modifier), 20.0f),
//                      0L, 0L, 2.0f, composer, 3078, 6,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          12 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, -77029292, R.string.error_unknown, composer, false,
//              )
//          }
            13 -> {
                val info = p1 as RoomInfo
                val clientOwnedSpaces = p2 as Set<RoomId>
                val joinedRoomsInSpaces = p3 as Set<RoomId>
                // Both sets are queried with a new RoomId built from info.id, so they have to hold
                // RoomId values. An empty set excludes nothing.
                val id = info.id
                // Only joined rooms that are neither spaces nor DMs and are in none of both sets
                !(info.isSpace ||
                    info.isDm ||
                    info.currentUserMembership != CurrentUserMembership.JOINED ||
                    clientOwnedSpaces.contains(RoomId(id.value)) ||
                    joinedRoomsInSpaces.contains(RoomId(id.value)))
            }
//          14 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, -1121374964, R.string.common_something_went_wrong, composer, false,
//              )
//          }
//          15 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, 1516586091, R.string.error_network_or_server_issue, composer, false,
//              )
//          }
//          16 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  IconKt.ListSectionHeader(
//                      Trace.stringResource(R.string.common_suggestions, composer),
//                      null, true, null, composer, 384, 10,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          17 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  AsyncFailureKt.AsyncLoading(0, 1, composer, null)
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          18 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, -1979167121, R.string.error_unknown, composer, false,
//              )
//          }
//          19 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, 728973829, R.string.error_network_or_server_issue, composer, false,
//              )
//          }
//          20 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  IconKt.ListSectionHeader(
//                      Trace.stringResource(R.string.common_suggestions, composer),
//                      null, false, null, composer, 384, 10,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          21 -> {
//              p1 as LazyItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  IconKt.ListSectionHeader(
//                      Trace.stringResource(R.string.larpgram_recent_chats, composer),
//                      null, false, null, composer, 384, 10,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          22 -> {
//              val confirming = p1 as AsyncAction.Confirming
//              val composer = p2 as GapComposer
//              var changed = p3 as Int
//              // If bits 1 and 2 are both clear, the caller gave no change information, so the
//              // composer is asked directly: 4 means confirming changed and 2 means it did not.
//              if ((changed and 6) == 0) {
//                  changed = changed or if (composer.changed(confirming)) 4 else 2
//              }
//              // For example, an unchanged confirming (2) with bit 4 set gives 18 and passes
//              // false, while a changed one gives 20 and passes true.
//              if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
//                  // The group is started and ended with nothing emitted between the two calls.
//                  composer.startReplaceGroup(-518912732)
//                  composer.end(false)
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          23 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, -351034682, R.string.screen_start_chat_error_starting_chat, composer, false,
//              )
//          }
//          24 -> {
//              p1 as LazyGridItemScopeImpl
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  // Mask 4 leaves the end padding at its default, so only start 8, top 10 and
//                  // bottom 6 take effect.
//                  val modifier = OffsetKt.`padding_qDBjuR0$default`(Modifier, 8.0f, 10.0f, 0.0f, 6.0f, 4)
//                  val text = Trace.stringResource(R.string.larpgram_recent_chats, composer)
//                  val style = TypographyTokens.fontBodySmMedium
//                  TextKt.Text_7emL0lc(
//                      text,
//                      modifier,
//                      ElementTheme.getColors(composer).textSecondary,
//                      null, null, 0, false, 0, 0, null,
//                      style,
//                      composer, 48, 0, 2040,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          25 -> {
//              val confirming = p1 as AsyncAction.Confirming
//              val composer = p2 as GapComposer
//              var changed = p3 as Int
//              if ((changed and 6) == 0) {
//                  changed = changed or if (composer.changed(confirming)) 4 else 2
//              }
//              if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
//                  composer.startReplaceGroup(182324874)
//                  composer.end(false)
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          26 -> {
//              p1 as Throwable
//              val composer = p2 as GapComposer
//              p3 as Int
//              `JsonReader$Token$EnumUnboxingLocalUtility`.m(
//                  composer, 102063408, R.string.screen_start_chat_error_starting_chat, composer, false,
//              )
//          }
//          27 -> {
//              p1 as RowScope
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              // Nothing is drawn when composing. Only the skip path calls into the composer.
//              if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          28 -> {
//              p1 as ColumnScopeInstance
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  TgProfileKitKt.TgProfileInfoRow(
//                      "Люблю котов",
//                      "О себе",
//                      null, null, null, composer, 54, 28,
//                  )
//                  // The click lambda is built once and stored in the composition, so every
//                  // recomposition passes the same instance to the row.
//                  var onClick = composer.rememberedValue()
//                  if (onClick === empty) {
//                      onClick = `DevicesResponse$$ExternalSyntheticLambda0`(2)
//                      composer.updateRememberedValue(onClick)
//                  }
//                  TgProfileKitKt.TgProfileInfoRow(
//                      "@alice",
//                      "Имя пользователя",
//                      null, onClick as Function0<*>, null, composer, 3126, 20,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
//          else -> {
//              p1 as ColumnScopeInstance
//              val composer = p2 as GapComposer
//              val changed = p3 as Int
//              if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
//                  val membersIcon = IntOffsetKt.vectorResource(R.drawable.ic_compound_user, composer, 6)
//                  // Each rememberedValue read takes the next slot in order, so these two reads
//                  // must stay unconditional and keep this sequence.
//                  var onMembersClick = composer.rememberedValue()
//                  if (onMembersClick === empty) {
//                      onMembersClick = `DevicesResponse$$ExternalSyntheticLambda0`(3)
//                      composer.updateRememberedValue(onMembersClick)
//                  }
//                  // The member count is passed as the fixed text "12" rather than being
//                  // computed.
//                  TgProfileKitKt.TgProfileCardItem(
//                      "Участники",
//                      membersIcon, onMembersClick as Function0<*>, null, "12", false, composer, 24966, 104,
//                  )
//                  val addMembersIcon = IntOffsetKt.vectorResource(R.drawable.ic_compound_user_add, composer, 6)
//                  var onAddMembersClick = composer.rememberedValue()
//                  if (onAddMembersClick === empty) {
//                      onAddMembersClick = `DevicesResponse$$ExternalSyntheticLambda0`(4)
//                      composer.updateRememberedValue(onAddMembersClick)
//                  }
//                  TgProfileKitKt.TgProfileCardItem(
//                      "Добавить участников",
//                      addMembersIcon, onAddMembersClick as Function0<*>, null, null, true, composer, 196998, 88,
//                  )
//              } else {
//                  composer.skipToGroupEnd()
//              }
//              Unit
//          }
            // Only the add-rooms filter (13) is in the build; the screens of the other ids are not yet.
            else -> error("SpaceViewContent $classId: its screen is not in the build yet")
        }
    }
}
