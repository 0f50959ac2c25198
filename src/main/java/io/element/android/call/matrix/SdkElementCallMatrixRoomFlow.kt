/*
 * Wraps one upstream flow, or for one selector value an array of flows, together with an owner
 * object, and forwards values to a downstream collector through a collector picked by an integer
 * selector. Building the wrapper does nothing by itself. Only collect reads the three fields,
 * casts upstream and owner to the types its branch expects, and starts collection. The suppression
 * lets the file reach combineInternal, which kotlinx.coroutines keeps internal, and permits the
 * unchecked array and lambda casts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.call.matrix

import androidx.compose.foundation.gestures.`AnchoredDraggableNode$drag$2`
import androidx.work.impl.constraints.`WorkConstraintsTracker$track$$inlined$combine$1$2`
import com.bumble.appyx.core.`FlowExtKt$mapState$$inlined$map$1$2`
import com.bumble.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2`
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler
import com.freeletics.flowredux.sideeffects.OnAction
import io.element.android.appnav.room.`RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.call.ui.`CallStageKt$CallStage$1$1$2`
import io.element.android.features.call.impl.ui.`IncomingCallActivity$onCreate$$inlined$filter$1$2`
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.preview.ChatPreviewPresenter
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsPresenter
import io.element.android.features.roomdetails.impl.members.details.`RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.`RustMatrixClient$special$$inlined$map$1$2`
import io.element.android.libraries.matrix.impl.search.RustMessageSearch
import io.element.android.libraries.matrix.impl.spaces.SpaceRoomMapper
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.`TimelineMediaGalleryDataSource$start$$inlined$map$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.`FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`
import kotlinx.coroutines.flow.`StartedLazily$command$1$1`
import kotlinx.coroutines.flow.internal.combineInternal
import kotlin.reflect.KClass
import retrofit2.Retrofit

/**
 * Merged flow wrapper: [classId] selects which upstream flow is collected and
 * which transforming collector is placed between it and the downstream collector.
 */
class `SdkElementCallMatrixRoom$special$$inlined$map$2`(
    @JvmField val upstream: Any,
    @JvmField val owner: Any,
    @JvmField val classId: Int,
) : Flow<Any?> {

    /**
     * This is a cold flow and the fields are never reassigned, so every call takes the same branch
     * and collects upstream afresh. A mismatch between classId and the runtime type of upstream or
     * owner is not caught at construction; it surfaces here as a ClassCastException when
     * collection starts.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each value from 0 to 28 picks a fixed pairing of owner type, collector class and integer
        // argument. Any other value, negatives included, falls through to the else branch.
        when (classId) {
            // The downstream collector is handed to a wrapping collector instead of going to
            // upstream directly, so every value upstream emits passes through that wrapper first.
            0 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as SdkElementCallMatrixRoom, 13))
            1 -> (upstream as Flow<*>).collect(`FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, owner as PopBackPressHandler))
            2 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as OnAction, 9))
            // Here owner must be a String, and any other object throws on the cast.
            3 -> (upstream as Flow<*>).collect(`RoomFlowNode$subscribeToRoomInfoFlow_UILmRhc$$inlined$filter$1$2`(collector, owner as String, 0))
            4 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as RustMatrixRtcMediaSession, 12))
            // For example, classId 5 with a Set owner builds the CallStageKt collector with
            // argument 14. Branch 9 needs a LinkedHashSet and uses 19, so a Set that is not a
            // LinkedHashSet is accepted only by this branch.
            5 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as Set<*>, 14))
            6 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as List<*>, 15))
            // Only this branch treats upstream as an array of flows instead of a single flow.
            7 -> {
                val flows = upstream as Array<Flow<Any?>>
                // combineInternal collects all the flows together. The second argument supplies
                // the array that holds their latest values, and the third is run on collector with
                // that array, wrapping the DefaultFtueService owner.
                collector.combineInternal(
                    flows,
                    `WorkConstraintsTracker$track$$inlined$combine$1$2`(flows, 4) as () -> Array<Any?>?,
                    `AnchoredDraggableNode$drag$2`(null, owner as DefaultFtueService, 2) as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
                )
            }
            8 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as RoomListSearchDataSource, 18))
            9 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as LinkedHashSet<*>, 19))
            // This branch uses the IncomingCallActivity collector class, which branch 13 reuses
            // with a Retrofit owner and a different integer.
            10 -> (upstream as Flow<*>).collect(`IncomingCallActivity$onCreate$$inlined$filter$1$2`(collector, owner as DefaultLockScreenService, 13))
            11 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as LogoutPresenter, 22))
            12 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as ChatPreviewPresenter, 23))
            13 -> (upstream as Flow<*>).collect(`IncomingCallActivity$onCreate$$inlined$filter$1$2`(collector, owner as Retrofit, 26))
            14 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as SharePresenter, 26))
            15 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as PreferencesRootPresenter, 27))
            // Branches 16 and 17 take the same owner type and collector class and differ only in
            // the trailing argument, 0 versus 1.
            16 -> (upstream as Flow<*>).collect(`RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`(collector, owner as RoomMemberDetailsPresenter, 0))
            17 -> (upstream as Flow<*>).collect(`RoomMemberDetailsPresenter$present$identityStateChanges$1$1$invokeSuspend$$inlined$map$1$2`(collector, owner as RoomMemberDetailsPresenter, 1))
            18 -> (upstream as Flow<*>).collect(`CallStageKt$CallStage$1$1$2`(collector, owner as SecurityAndPrivacyFlowNode, 29))
            // Branches 19 to 28, except 22, 23 and 25, share the StartedLazily collector and
            // differ in owner type and trailing argument.
            19 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as SignedOutPresenter, 1))
            // SharePresenter also appears in branch 14, so the same owner can go through two
            // different collectors depending on classId.
            20 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as SharePresenter, 2))
            21 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as IncomingVerificationPresenter, 3))
            // Here owner is a KClass and is passed as it is to the filterIsInstance collector.
            22 -> (upstream as Flow<*>).collect(`FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`(collector, owner as KClass<*>, 2))
            // Like branch 1, this takes a PopBackPressHandler owner but uses a different collector
            // class, and neither branch passes an integer argument.
            23 -> (upstream as Flow<*>).collect(`RustMatrixClient$special$$inlined$map$1$2`(collector, owner as PopBackPressHandler))
            24 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as MatrixClient, 5))
            // Here owner must be a function object of one parameter.
            25 -> (upstream as Flow<*>).collect(`FlowExtKt$mapState$$inlined$map$1$2`(collector, owner as Function1<*, *>, 2))
            26 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as BaseRoom, 6))
            27 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as RustMessageSearch, 8))
            // This is the last explicit selector. The else branch below handles every remaining
            // value and requires a TimelineMediaGalleryDataSource owner.
            28 -> (upstream as Flow<*>).collect(`StartedLazily$command$1$1`(collector, owner as SpaceRoomMapper, 9))
            else -> (upstream as Flow<*>).collect(`TimelineMediaGalleryDataSource$start$$inlined$map$1$2`(collector, owner as TimelineMediaGalleryDataSource, 0))
        }
    }
}
