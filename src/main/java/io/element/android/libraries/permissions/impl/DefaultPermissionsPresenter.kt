package io.element.android.libraries.permissions.impl

class DefaultPermissionsPresenter
