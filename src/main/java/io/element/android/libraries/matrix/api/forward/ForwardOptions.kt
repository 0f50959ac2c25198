package io.element.android.libraries.matrix.api.forward

/** How messages are forwarded: [hideAuthor] sends plain copies, without the original author ([ForwardedMessage]). */
data class ForwardOptions(
    val hideAuthor: Boolean = false,
)
