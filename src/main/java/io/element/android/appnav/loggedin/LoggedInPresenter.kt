package io.element.android.appnav.loggedin

/** A class R8 merged several presenters into (the space screen takes it); its body is not in the tree. */
class LoggedInPresenter
