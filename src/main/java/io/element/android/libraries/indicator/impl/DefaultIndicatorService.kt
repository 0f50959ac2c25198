package io.element.android.libraries.indicator.impl

/**
 * The session's indicators (unverified session, missing recovery key); HomePresenter receives it. Its
 * inputs, the verification and encryption services, are not in the build yet, so it holds nothing.
 */
class DefaultIndicatorService
