/*
 * Keeps the invite-people screen's state in Compose and hands out a new snapshot on each
 * recomposition. present() holds the query, results, picked users, room members and a sent flag in
 * remembered state, and it reloads results whenever the query changes. It returns a state whose
 * event sink writes straight back into those values. Factory.Impl builds the presenter from a
 * MetroFactory holder: it takes the client from matrixClient, which both constructors set, and the
 * room as the assisted argument.
 */
package io.element.android.features.invitepeople.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.launch

/**
 * Invites people to [room]: the user directory is searched for the query, found users are picked
 * (members of the room are shown but can't be picked), and the picked ones are invited.
 */
class DefaultInvitePeoplePresenter(
    private val matrixClient: MatrixClient,
    private val room: JoinedRustRoom,
) {
    /**
     * Must be called from composition; the remembered values survive recomposition but start over
     * when the calling composable leaves and re-enters.
     */
    @Composable
    fun present(): DefaultInvitePeopleState {
        var query by remember { mutableStateOf("") }
        var results by remember { mutableStateOf(emptyList<MatrixUser>()) }
        var selected by remember { mutableStateOf(emptyList<MatrixUser>()) }
        var members by remember { mutableStateOf(emptySet<String>()) }
        var sent by remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        // Runs once per entry into composition; if getMembers fails, members stays empty and every
        // result can be picked.
        LaunchedEffect(Unit) {
            members = room.getMembers().getOrNull().orEmpty().map { it.userId.value }.toSet()
        }
        // Restarts on each query change and cancels a search still running; a blank query such as
        // "  " clears results without a request, and a failed search gives an empty list.
        LaunchedEffect(query) {
            results = if (query.isBlank()) emptyList() else matrixClient.searchUsers(query, 20).getOrNull()?.results.orEmpty()
        }
        // The sink lambda writes through the var delegates, so each event changes remembered state
        // and triggers the next snapshot.
        return DefaultInvitePeopleState(
            searchQuery = query,
            searchResults = results,
            selectedUsers = selected,
            joinedUserIds = members,
            isSent = sent,
        ) { event ->
            when (event) {
                is DefaultInvitePeopleEvent.UpdateSearchQuery -> query = event.query
                is DefaultInvitePeopleEvent.ToggleUser -> if (event.user.userId !in members) {
                    // Picks are compared by userId, not by object: with [A, B] picked, toggling B
                    // gives [A] and toggling C gives [A, B, C].
                    selected = if (selected.any { it.userId == event.user.userId }) selected.filter { it.userId != event.user.userId } else selected + event.user
                }
                // Launched in the composition's scope, so leaving composition cancels invites
                // still being sent.
                DefaultInvitePeopleEvent.SendInvites -> scope.launch {
                    // Invites go out one after another in pick order; failed keeps each user whose
                    // invite result failed.
                    val failed = selected.filter { room.inviteUserById(UserId(it.userId)).isFailure }
                    // If any invite failed, only those users stay picked, so a repeated
                    // SendInvites retries just them and sent keeps its old value.
                    if (failed.isEmpty()) sent = true else selected = failed
                }
            }
        }
    }

    /**
     * The graph's holder of injected providers, R8-merged: one constructor holds this presenter's
     * (read through [Factory.Impl]), the other the timeline item event factory's (read through
     * `TimelineItemEventFactory.Creator.Impl`). The graph passes no id; the constructor used fixes
     * [classId], and the fields of the other holder stay null.
     */
    class MetroFactory {
        /**
         * Takes INVITE_PEOPLE_PRESENTER or TIMELINE_ITEM_EVENT_FACTORY, depending on which
         * constructor ran.
         */
        @JvmField val classId: Int
        /**
         * The only provider both constructors set, so Factory.Impl can read it whichever holder it
         * gets.
         */
        @JvmField val matrixClient: Provider<*>
        /**
         * From here each provider is non-null for one classId only: these first four for
         * INVITE_PEOPLE_PRESENTER, the last four for TIMELINE_ITEM_EVENT_FACTORY.
         */
        @JvmField val userRepository: Provider<*>?
        @JvmField val coroutineDispatchers: Provider<*>?
        @JvmField val sessionCoroutineScope: Provider<*>?
        @JvmField val appErrorStateService: Provider<*>?
        @JvmField val timelineItemContentFactory: Provider<*>?
        @JvmField val dateFormatter: Provider<*>?
        @JvmField val permalinkParser: Provider<*>?
        @JvmField val messageSummaryFormatter: Provider<*>?

        /** The invite people presenter's providers. */
        constructor(
            userRepository: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sessionCoroutineScope: Provider<*>,
            appErrorStateService: Provider<*>,
            matrixClient: InstanceFactory<*>,
        ) {
            // The InstanceFactory fits the Provider-typed field because it is a Provider itself.
            this.classId = INVITE_PEOPLE_PRESENTER
            this.matrixClient = matrixClient
            this.userRepository = userRepository
            this.coroutineDispatchers = coroutineDispatchers
            this.sessionCoroutineScope = sessionCoroutineScope
            this.appErrorStateService = appErrorStateService
            // The other holder's four fields are nulled so that every val gets exactly one value
            // here.
            this.timelineItemContentFactory = null
            this.dateFormatter = null
            this.permalinkParser = null
            this.messageSummaryFormatter = null
        }

        /** The timeline item event factory's providers. */
        constructor(
            timelineItemContentFactory: Provider<*>,
            matrixClient: InstanceFactory<*>,
            dateFormatter: Provider<*>,
            permalinkParser: Provider<*>,
            messageSummaryFormatter: Provider<*>,
        ) {
            this.classId = TIMELINE_ITEM_EVENT_FACTORY
            this.matrixClient = matrixClient
            // The presenter's four providers stay null in this holder.
            this.userRepository = null
            this.coroutineDispatchers = null
            this.sessionCoroutineScope = null
            this.appErrorStateService = null
            this.timelineItemContentFactory = timelineItemContentFactory
            this.dateFormatter = dateFormatter
            this.permalinkParser = permalinkParser
            this.messageSummaryFormatter = messageSummaryFormatter
        }

        /**
         * These are the only two values classId can take.
         */
        companion object {
            const val INVITE_PEOPLE_PRESENTER = 0
            const val TIMELINE_ITEM_EVENT_FACTORY = 1
        }
    }

    /**
     * The room is given at creation, while the client comes from the graph's holder.
     */
    interface Factory {
        fun create(room: JoinedRustRoom): DefaultInvitePeoplePresenter

        /** The assisted factory the graph hands out, over the holder of the presenter's providers. */
        class Impl(@JvmField val delegateFactory: MetroFactory) : Factory {
            /**
             * The provider is invoked on each create; the cast throws if it yields something other
             * than a MatrixClient.
             */
            override fun create(room: JoinedRustRoom) = DefaultInvitePeoplePresenter(delegateFactory.matrixClient.invoke() as MatrixClient, room)
        }
    }
}
