/*
 * Draws the banner item at the top of the room list: a container at least minHeight dp tall that
 * holds a remembered composable built from the Rooms state and the banner handlers.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda23`
import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.RoomListContentState.Rooms
import io.element.android.features.home.impl.roomlist.RoomListEvent

class RoomListContentViewSyntheticLambda28(
    val banner: RoomListBanner,
    val minHeight: Float,
    val rooms: Rooms,
    val eventSink: (RoomListEvent) -> Unit,
    val onDismiss: () -> Unit,
    val onInstall: () -> Unit
) :
    Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override operator fun invoke(scope: LazyItemScopeImpl, composer: GapComposer, result: Int) {
        // The body is skipped only when result and 0x11 equal 16; result 0 gives 0, so the banner
        // is drawn.
        if (composer.shouldExecute(result and 0x11 != 16, result and 1)) {
            // minHeight is read as dp; the container may grow past it but not shrink below it.
            val modifier = Modifier.heightIn(min = Dp(minHeight))
            // The content is remembered under a fixed key, with the composer passed explicitly, so
            // the same content lambda carries over between recompositions.
            val bannerContent = Expect_jvmKt.rememberComposableLambda(
                -2104934507,
                true,
                `CallStageKt$$ExternalSyntheticLambda23`(
                    rooms,
                    eventSink,
                    onDismiss,
                    onInstall,
                    9
                ),
                composer
            )
            // The banner, modifier and content go to the container together with the fixed flags
            // 384 and 0.
            TgHintBannerKt.RoomListBannerContainer(
                banner,
                modifier,
                bannerContent,
                composer,
                384,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
