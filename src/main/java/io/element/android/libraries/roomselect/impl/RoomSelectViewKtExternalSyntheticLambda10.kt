/*
 * Fills a lazy list with one entry per element of a captured list, and `$r8$classId` picks how
 * each entry is keyed, typed and drawn. Every variant takes the count from list.size at the moment
 * it runs. It hands that same list to its content-type and item builders, which then read elements
 * by index from it. The captured function goes only to the item builder.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import io.element.android.features.gifs.impl.`GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$4`
import io.element.android.features.gifs.impl.`GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$5`
import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda33`
import io.element.android.libraries.androidutils.ui.`ViewKt$awaitWindowFocus$2$1`
import io.element.android.libraries.musicplayer.impl.ui.`MusicSheetViewKt$TrackList$lambda$2$0$$inlined$items$default$3`
import io.element.android.libraries.textcomposer.`TgTextComposerKt$$ExternalSyntheticLambda3`
import kotlin.reflect.jvm.internal.impl.resolve.`OverridingUtil$7`
import kotlinx.collections.immutable.ImmutableList

class `RoomSelectViewKt$$ExternalSyntheticLambda10`(
    list: ImmutableList<*>,
    function: Function1<Any?, Any?>,
    classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Chooses one of five item set-ups; any id above 3 falls through to the last one.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: ImmutableList<*> = list
    @JvmField val `f$1`: Function1<Any?, Any?> = function

    // Adds the list's items to the lazy list content, in the variant chosen by the class id.
    override fun invoke(contentArg: Any?): Any? {
        val function = `f$1`
        val list = `f$0`
        val content = contentArg as LazyListIntervalContent
        when (`$r8$classId`) {
            0 -> {
                val keySelector = `TgTextComposerKt$$ExternalSyntheticLambda3`(19)
                // An empty list gives size 0, so items adds no entries.
                val size = list.size
                // A key builder is supplied, so entries keep their identity when elements move
                // instead of being tracked by position.
                val key = `OverridingUtil$7`(keySelector, list, 1)
                val contentType = `MusicSheetViewKt$TrackList$lambda$2$0$$inlined$items$default$3`(17, list)
                val itemContent = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$5`(13, list, function)
                // The item content is wrapped in a composable lambda so the lazy list can compose
                // each entry only when it is needed.
                content.items(size, key, contentType, ComposableLambdaImpl(802480018, itemContent, true))
                return Unit
            }
            1 -> {
                val size = list.size
                val contentType = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$4`(3, list)
                val itemContent = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$5`(1, list, function)
                // A null key leaves entries identified by their index, so after a reorder the
                // content at an index is reused for a different element.
                content.items(size, null, contentType, ComposableLambdaImpl(802480018, itemContent, true))
                return Unit
            }
            2 -> {
                val size = list.size
                val contentType = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$4`(6, list)
                val itemContent = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$5`(2, list, function)
                // Same shape as variant 1, but the item content is wrapped under a different
                // composable key.
                content.items(size, null, contentType, ComposableLambdaImpl(2039820996, itemContent, true))
                return Unit
            }
            3 -> {
                val keySelector = `SpaceViewKt$$ExternalSyntheticLambda33`(21)
                val size = list.size
                // Like variant 0, this variant supplies keys, built here from its own key
                // selector.
                val key = `ViewKt$awaitWindowFocus$2$1`(keySelector, list, 18)
                val contentType = `MusicSheetViewKt$TrackList$lambda$2$0$$inlined$items$default$3`(3, list)
                val itemContent = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$5`(9, list, function)
                content.items(size, key, contentType, ComposableLambdaImpl(802480018, itemContent, true))
                return Unit
            }
            else -> {
                val size = list.size
                val contentType = `MusicSheetViewKt$TrackList$lambda$2$0$$inlined$items$default$3`(14, list)
                val itemContent = `GifPickerViewKt$GifGrid$lambda$0$0$$inlined$items$default$5`(12, list, function)
                content.items(size, null, contentType, ComposableLambdaImpl(802480018, itemContent, true))
                return Unit
            }
        }
    }
}
