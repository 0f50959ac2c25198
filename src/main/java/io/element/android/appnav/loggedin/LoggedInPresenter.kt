package io.element.android.appnav.loggedin

class LoggedInPresenter
