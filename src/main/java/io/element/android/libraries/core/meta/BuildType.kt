package io.element.android.libraries.core.meta

class BuildType
