package io.element.android.features.userprofile.impl

class DefaultUserProfileEntryPoint
