package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.androidutils.json.DefaultJsonProvider

/** Parser of the UnifiedPush receiver's messages, reading JSON through [jsonProvider]. */
class UnifiedPushParser(
    private val jsonProvider: DefaultJsonProvider,
)
