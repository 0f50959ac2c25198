package io.element.android.appnav.root

class RootNavStateFlowFactory
