package io.element.android.features.rageshake.impl.crash

class PreferencesCrashDataStore
