package io.element.android.features.space.impl.di

class SpaceFlowGraph
