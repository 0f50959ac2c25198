package io.element.android.features.userprofile.impl.root

class UserProfilePresenter
