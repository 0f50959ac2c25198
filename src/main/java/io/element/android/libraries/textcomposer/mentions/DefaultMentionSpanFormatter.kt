/*
 * Holds the room member profile and room names caches as private constructor values; it declares
 * no other members.
 */
package io.element.android.libraries.textcomposer.mentions

import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache

class DefaultMentionSpanFormatter(
    private val roomMemberProfilesCache: RoomMemberProfilesCache,
    private val roomNamesCache: RoomNamesCache,
)
