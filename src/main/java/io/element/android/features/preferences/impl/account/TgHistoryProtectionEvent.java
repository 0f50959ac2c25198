/*
 * Marker type implemented by the TgHistoryProtectionEvent$ classes; it declares no methods.
 */
package io.element.android.features.preferences.impl.account;

public interface TgHistoryProtectionEvent {}
