package io.element.android.libraries.matrix.ui.saved

class DefaultSavedMessages
