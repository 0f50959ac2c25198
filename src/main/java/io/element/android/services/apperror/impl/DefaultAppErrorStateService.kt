package io.element.android.services.apperror.impl

class DefaultAppErrorStateService
