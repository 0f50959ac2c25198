package io.element.android.libraries.matrix.api.timeline

/** A room's timeline. */
interface Timeline
