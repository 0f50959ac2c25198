package io.element.android.features.messages.impl.timeline.di

import kotlin.reflect.KClass

/**
 * The presenter factories of timeline item contents, keyed by the content class.
 */
class TimelineItemPresenterFactories(
    private val factories: Map<KClass<*>, *>,
)
