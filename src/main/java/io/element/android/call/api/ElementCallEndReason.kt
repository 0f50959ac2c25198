package io.element.android.call.api

/**
 * Why a call ended.
 */
sealed interface ElementCallEndReason
