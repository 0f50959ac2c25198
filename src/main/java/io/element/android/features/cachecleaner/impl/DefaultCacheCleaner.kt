package io.element.android.features.cachecleaner.impl

class DefaultCacheCleaner
