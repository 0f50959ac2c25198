package io.element.android.libraries.matrix.api.exception

/** A failure the SDK reports, in the app's terms; [details] is what the server said beside it. */
sealed class ClientException(message: String, val details: String?) : Exception(message) {
    class Generic(message: String, details: String?) : ClientException(message, details)
}
