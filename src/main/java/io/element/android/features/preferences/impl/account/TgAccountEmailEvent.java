/*
 * Marker type implemented by the TgAccountEmailEvent$ classes; it declares no methods.
 */
package io.element.android.features.preferences.impl.account;

public interface TgAccountEmailEvent {}
