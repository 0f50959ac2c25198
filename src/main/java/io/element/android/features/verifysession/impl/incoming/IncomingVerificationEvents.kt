package io.element.android.features.verifysession.impl.incoming

/**
 * Events of the incoming verification screen.
 */
sealed interface IncomingVerificationEvents
