package io.element.android.features.messages.impl.utils.messagesummary

import android.content.Context

/**
 * Summarises a message as text.
 */
class DefaultMessageSummaryFormatter(
    private val context: Context,
)
