package io.element.android.libraries.matrix.impl.exception

import io.element.android.libraries.matrix.api.exception.ClientException
import org.gallarel.rustcomponents.sdk.ClientException as RustClientException

/** The SDK's [RustClientException] as the app's [ClientException]; other throwables stay as they are. */
fun Throwable.mapClientException(): Throwable = when (this) {
    is RustClientException.Generic -> ClientException.Generic(msg, details)
    else -> this
}
