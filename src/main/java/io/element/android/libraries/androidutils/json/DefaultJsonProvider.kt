package io.element.android.libraries.androidutils.json

import kotlinx.serialization.json.Json

/** The app's one JSON setup; RetrofitFactory asks it for the [Json] its converters use. */
class DefaultJsonProvider {
    // Unknown keys are skipped, so a server may answer with more than a call reads.
    private val json by lazy { Json { ignoreUnknownKeys = true } }

    operator fun invoke(): Json = json
}
