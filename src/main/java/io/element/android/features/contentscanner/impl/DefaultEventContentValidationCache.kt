package io.element.android.features.contentscanner.impl

class DefaultEventContentValidationCache
