/*
 * Draws the banner at the head of either the room list or its empty state, choosing the branch by
 * classId. Each branch reads the account management URL, session management URL and update banner
 * from its own state subtype. It remembers a click callback and a dismiss callback keyed on the
 * banner and the handlers, then passes them to RoomListBannerView. The constructor used decides
 * classId, and classId decides which subtype state is cast to, so a mismatch throws
 * ClassCastException in invoke.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.window.`AndroidPopup_androidKt$$ExternalSyntheticLambda4`
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda19`
import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.RoomListContentState
import io.element.android.features.home.impl.roomlist.RoomListEvent

class RoomListContentViewSyntheticLambda0 : Function3<RoomListBanner, GapComposer, Int, Unit> {
    // 0 renders the banner of the room list, 1 the banner of the empty state.
    val classId: Int
    val state: RoomListContentState
    val onDismiss: () -> Unit
    val onInstall: () -> Unit
    val onEvent: (RoomListEvent) -> Unit

    /**
     * The argument order (state, onDismiss, onInstall, onEvent) selects classId 1, the empty-state
     * branch.
     */
    constructor(
        state: RoomListContentState,
        onDismiss: () -> Unit,
        onInstall: () -> Unit,
        onEvent: (RoomListEvent) -> Unit,
    ) {
        classId = 1
        this.state = state
        this.onDismiss = onDismiss
        this.onInstall = onInstall
        this.onEvent = onEvent
    }

    /**
     * The order (state, onEvent, onDismiss, onInstall) selects classId 0. The two constructors
     * differ only in parameter order, so the order at the call site is what picks the branch.
     */
    constructor(
        state: RoomListContentState,
        onEvent: (RoomListEvent) -> Unit,
        onDismiss: () -> Unit,
        onInstall: () -> Unit,
    ) {
        classId = 0
        this.state = state
        this.onEvent = onEvent
        this.onDismiss = onDismiss
        this.onInstall = onInstall
    }

    override operator fun invoke(banner: RoomListBanner, composer: GapComposer, result: Int) {
        var start = result
        // When bits 1–2 are unset, the banner is compared by ordinal, recording 4 if it changed
        // and 2 if not.
        if (start and 6 == 0) {
            start = start or if (composer.changed(banner.ordinal)) 4 else 2
        }

        // Skipping needs start and 0x13 to equal 18, so bit 16 must come from the caller. From
        // result=0 and an unchanged banner, start is 2 and the body runs.
        if (composer.shouldExecute(start and 0x13 != 18, start and 1)) {
            // bannerFlags keeps bits 1–3. A value of exactly 4 means the banner changed, which
            // forces both callbacks below to be rebuilt. The same bits are forwarded to
            // RoomListBannerView.
            val bannerFlags = start and 0xe
            when (classId) {
                0 -> {
                    val rooms = state as RoomListContentState.Rooms
                    val accountManagementUrl = rooms.accountManagementUrl
                    val manageSessionsUrl = rooms.manageSessionsUrl
                    val updateBanner = rooms.updateBanner
                    // In the list branch, state is part of the key because both callbacks capture
                    // it.
                    val changed = composer.changed(state) or (bannerFlags == 4) or
                        composer.changed(onEvent) or composer.changed(onDismiss) or composer.changed(onInstall)
                    // In both branches the click callback is read before the dismiss callback; the
                    // remembered slots depend on this order.
                    var onBannerClick = composer.rememberedValue()
                    if (changed || onBannerClick === Composer.Empty) {
                        onBannerClick = `AndroidPopup_androidKt$$ExternalSyntheticLambda4`(
                            state,
                            banner,
                            onEvent,
                            onDismiss,
                            onInstall,
                            2,
                        )
                        composer.updateRememberedValue(onBannerClick)
                    }

                    val dismissChanged = composer.changed(state) or (bannerFlags == 4) or composer.changed(onEvent)
                    var onBannerDismiss = composer.rememberedValue()
                    if (dismissChanged || onBannerDismiss === Composer.Empty) {
                        onBannerDismiss = `CallStageKt$$ExternalSyntheticLambda19`(
                            state,
                            banner,
                            onEvent,
                            18,
                        )
                        composer.updateRememberedValue(onBannerDismiss)
                    }
                    TgHintBannerKt.RoomListBannerView(
                        banner,
                        accountManagementUrl,
                        manageSessionsUrl,
                        updateBanner,
                        onBannerClick as () -> Unit,
                        onBannerDismiss as () -> Unit,
                        composer,
                        bannerFlags,
                    )
                }

                else -> {
                    val empty = state as RoomListContentState.Empty
                    val accountManagementUrl = empty.accountManagementUrl
                    val manageSessionsUrl = empty.manageSessionsUrl
                    val updateBanner = empty.updateBanner
                    // The empty branch's callbacks do not capture state, so state is left out of
                    // both keys.
                    val changed = (bannerFlags == 4) or composer.changed(onDismiss) or
                        composer.changed(onInstall) or composer.changed(onEvent)
                    var onBannerClick = composer.rememberedValue()
                    if (changed || onBannerClick === Composer.Empty) {
                        // The click callback dispatches on the banner's ordinal through
                        // RoomListContentViewSyntheticLambda3.
                        onBannerClick = RoomListContentViewSyntheticLambda3(banner, onDismiss, onInstall, onEvent, 0)
                        composer.updateRememberedValue(onBannerClick)
                    }

                    val dismissChanged = (bannerFlags == 4) or composer.changed(onEvent)
                    var onBannerDismiss = composer.rememberedValue()
                    if (dismissChanged || onBannerDismiss === Composer.Empty) {
                        // The dismiss callback sends forkDismissEvent(banner) when that returns an
                        // event, otherwise DismissBanner.
                        onBannerDismiss = RoomListContentViewSyntheticLambda4(onEvent, banner, 0)
                        composer.updateRememberedValue(onBannerDismiss)
                    }
                    TgHintBannerKt.RoomListBannerView(
                        banner,
                        accountManagementUrl,
                        manageSessionsUrl,
                        updateBanner,
                        onBannerClick as () -> Unit,
                        onBannerDismiss as () -> Unit,
                        composer,
                        bannerFlags,
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
