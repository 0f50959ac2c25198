package io.element.android.libraries.matrix.ui.media.contentvalidation

/** Whether a media event's content passed validation; content that did not is shown blocked. */
class ContentValidationValue(private val validated: Boolean) {
    fun isValidated(): Boolean = validated
}
