package io.element.android.features.circles.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers

class CircleSender(
    private val dispatchers: CoroutineDispatchers,
)
