package io.element.android.libraries.matrix.impl.search.workmanager

class DefaultSearchBackfillRequestBuilder
