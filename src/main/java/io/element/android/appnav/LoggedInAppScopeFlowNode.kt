package io.element.android.appnav

class LoggedInAppScopeFlowNode
