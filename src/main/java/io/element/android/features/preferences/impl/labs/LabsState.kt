package io.element.android.features.preferences.impl.labs

/** The labs screen's state; its fields are not in the tree yet. */
class LabsState
