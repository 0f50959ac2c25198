package io.element.android.features.share.api

/** Handles the share intents the app receives; the intent resolver hands them to it. */
interface ShareIntentHandler
