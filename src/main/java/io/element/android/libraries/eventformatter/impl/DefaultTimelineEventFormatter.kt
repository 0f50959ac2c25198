package io.element.android.libraries.eventformatter.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/** Formats timeline events as text, through the membership, profile change and state formatters. */
class DefaultTimelineEventFormatter(
    private val stringProvider: AndroidStringProvider,
    private val buildMeta: BuildMeta,
    private val roomMembershipContentFormatter: RoomMembershipContentFormatter,
    private val profileChangeContentFormatter: ProfileChangeContentFormatter,
    private val stateContentFormatter: StateContentFormatter,
)
