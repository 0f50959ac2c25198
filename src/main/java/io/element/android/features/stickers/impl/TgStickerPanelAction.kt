/*
 * Packs four unrelated deferred actions into one Function0 whose fields are read differently for
 * each kind: selecting a pack and sticker, selecting a space filter or page, launching a ringtone
 * picker, and building a number-parse error message. Kinds 0 and 2 are built through the primary
 * constructor. Kinds 1 and 3 are built through the secondary constructors, which reorder their
 * arguments into target, number, source and payload. The file-level suppression lets the class
 * reach internal kotlinx-datetime parser types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.stickers.impl

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import io.element.android.features.home.impl.spacefilters.SpaceFiltersEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.home.impl.spacefilters.SpaceFolderPagerState
import io.element.android.libraries.imagepacks.api.ImagePackImage
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import io.element.android.libraries.preferences.api.store.NotificationSound
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation

// Click and message actions, selected by kind.
@Suppress("UNCHECKED_CAST")
class TgStickerPanelAction(
    val target: Any?,
    val number: Int,
    val source: Any?,
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Filter mode places the filter in target, the index in number, the pager state in source and
     * the filters state in payload.
     */
    constructor(
        index: Int,
        filter: SpaceServiceFilter,
        pagerState: SpaceFolderPagerState?,
        filtersState: SpaceFiltersState,
    ) : this(
        filter,
        index,
        pagerState,
        filtersState,
        1,
    )

    /**
     * Parse-error mode places the input in target, the consumer index in number, the operation in
     * source and the error in payload.
     */
    constructor(
        input: String,
        operation: NumberSpanParserOperation<*>,
        index: Int,
        error: NumberConsumptionError,
    ) : this(
        input,
        index,
        operation,
        error,
        3,
    )

    /**
     * Kinds 0 to 2 return Unit, and any other kind returns the error text as a String.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 (a sticker cell's tap) was moved to the cell's click lambda in
            // io.element.android.features.stickers.impl.TgStickerPanelPackItemContent.
            // Kind 1 (a space-folder pill's tap) was moved to the pill's click lambda in
            // io.element.android.features.home.impl.spacefilters.FolderStripItems (SpaceFolderPillsView.kt).
            2 -> {
                val launcher = target as ManagedActivityResultLauncher<Intent, *>
                val sound = source as NotificationSound
                val defaultUri = payload as Uri?
                val intent = Intent("android.intent.action.RINGTONE_PICKER")
                intent.putExtra("android.intent.extra.ringtone.TYPE", number)
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true)
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true)
                intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", defaultUri)
                // The three built-in sounds preselect defaultUri, Silent preselects nothing, and a
                // custom sound preselects its stored URI after parsing.
                val existingUri = when (sound) {
                    NotificationSound.SystemDefault,
                    NotificationSound.ElementDefault,
                    NotificationSound.ElementFade -> defaultUri
                    NotificationSound.Silent -> null
                    is NotificationSound.Custom -> Uri.parse(sound.uri)
                }
                intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", existingUri)
                launcher.launch(intent)
                return Unit
            }
            else -> {
                val input = target as String
                val operation = source as NumberSpanParserOperation<*>
                val error = payload as NumberConsumptionError
                // This throws IndexOutOfBoundsException if number is outside the range of
                // operation.consumers.
                return "Can not interpret the string '" + input + "' as " +
                    operation.consumers[number].whatThisExpects + ": " + error.errorMessage()
            }
        }
    }
}
