package io.element.android.features.rageshake.impl.rageshake

class DefaultRageShake
