package io.element.android.features.location.impl.common.permissions

class DefaultPermissionsPresenter
