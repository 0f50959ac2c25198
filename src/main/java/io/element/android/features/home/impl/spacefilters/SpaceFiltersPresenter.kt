package io.element.android.features.home.impl.spacefilters

class SpaceFiltersPresenter
