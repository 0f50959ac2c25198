package io.element.android.features.messages.impl.actionlist

class DefaultActionListPresenter
