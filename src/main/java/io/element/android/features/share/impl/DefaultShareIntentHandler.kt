package io.element.android.features.share.impl

import io.element.android.features.share.api.ShareIntentHandler

/** Handles the share intents the app receives; the intent resolver holds it. Nothing calls it yet. */
class DefaultShareIntentHandler : ShareIntentHandler
