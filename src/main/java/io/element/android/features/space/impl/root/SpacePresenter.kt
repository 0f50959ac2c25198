package io.element.android.features.space.impl.root

class SpacePresenter
