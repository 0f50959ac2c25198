/*
 * Each emission of the timeline's items rebuilds the whole links list from scratch. Every text
 * message with at least one accepted web URL becomes one card: a title from its first link's host,
 * the body without URLs as the description, and a medium date. The timestamp of a backwards
 * loading indicator is carried along so the tab knows where older items start. hostOf trims
 * scheme, path, query, fragment, user info and port off each URL.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import android.util.Patterns
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.TextMessageType
import io.element.android.libraries.matrix.api.timeline.item.virtual.VirtualTimelineItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * The links posted in a room (the Links tab): [observeTimeline] turns the [timeline]'s text messages
 * into [linksState] as they change.
 */
class ProfileLinksDataSource(
    private val timeline: Timeline,
) {
    /**
     * Holds no links and no paging timestamp until observeTimeline sees its first emission.
     */
    private val mutableLinksState = MutableStateFlow(ProfileLinksState(persistentListOf(), null, false))
    val linksState: StateFlow<ProfileLinksState> = mutableLinksState

    /**
     * Suspends for as long as the timeline flow collects, so the caller must launch it in a scope
     * it can cancel.
     */
    suspend fun observeTimeline() {
        timeline.timelineItems.collect { items ->
            mutableLinksState.value = linksOf(items)
        }
    }

    // The body of RoomNamesCacheReplace2 id 11, which runs here until that merged file is in the build.
    // Its day date comes from DefaultDateFormatter's day mode, which is not in the build yet.
    private fun linksOf(timelineItems: List<MatrixTimelineItem>): ProfileLinksState {
        var backPaginationTimestamp: Long? = null
        val links = buildList {
            // Walking the items in reverse leaves the links list in the reverse of the timeline's
            // order.
            for (item in timelineItems.asReversed()) {
                when (item) {
                    is MatrixTimelineItem.Event -> {
                        val event = item.event
                        // Only text-type messages are scanned; every other event is skipped.
                        val textType = ((event.content as? MessageContent)?.type as? TextMessageType) ?: continue
                        val body = textType.body
                        val matcher = Patterns.WEB_URL.matcher(body)
                        // Drops a URL repeated within one message while keeping first-seen order.
                        val urls = LinkedHashSet<String>()
                        while (matcher.find()) {
                            var url = matcher.group()
                            val start = matcher.start()
                            // Skip matches preceded by '@' (e-mail addresses and mentions)
                            if (start > 0 && body[start - 1] == '@') {
                                continue
                            }
                            if (!url.contains("://")) {
                                url = "https://$url"
                            }
                            val host = hostOf(url)
                            // A host without a dot, such as "localhost", is not counted as a link.
                            if (host != null && host.contains('.')) {
                                urls.add(url)
                            }
                        }
                        val urlList = urls.toList()
                        if (urlList.isNotEmpty()) {
                            // Title is the capitalized main domain label of the first link
                            var title = urlList.first()
                            val host = hostOf(title)
                            if (host != null) {
                                title = host.removePrefix("www.")
                                val labels = title.split('.').filter { it.isNotEmpty() }
                                if (labels.size >= 2) {
                                    title = labels[labels.size - 2]
                                } else {
                                    labels.firstOrNull()?.let { title = it }
                                }
                                title = title.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                                }
                            }
                            // Removes every URL match from the body, including matches after '@',
                            // then trims the lines and drops blank ones; description is null when
                            // nothing is left.
                            val text = Patterns.WEB_URL.matcher(body).replaceAll("")
                                .lines()
                                .map { it.trim() }
                                .filter { it.isNotEmpty() }
                                .joinToString("\n")
                            val description = text.takeIf { it.isNotBlank() }
                            add(
                                ProfileLinkItem(
                                    item.uniqueId.value,
                                    item.eventId?.value,
                                    title,
                                    description,
                                    urlList.toImmutableList(),
                                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(event.timestamp)),
                                )
                            )
                        }
                    }
                    is MatrixTimelineItem.Virtual -> {
                        val virtual = item.virtual
                        if (virtual is VirtualTimelineItem.LoadingIndicator &&
                            virtual.direction == Timeline.PaginationDirection.BACKWARDS
                        ) {
                            // When there are several backwards loaders, the last one visited sets
                            // the timestamp.
                            backPaginationTimestamp = virtual.timestamp
                        }
                    }
                    MatrixTimelineItem.Other -> Unit
                }
            }
        }
        // The third state field is always false on this path.
        return ProfileLinksState(links.toImmutableList(), backPaginationTimestamp, false)
    }
}
