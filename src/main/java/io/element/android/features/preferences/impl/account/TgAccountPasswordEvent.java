/*
 * Marker type implemented by the TgAccountPasswordEvent$ classes; it declares no methods.
 */
package io.element.android.features.preferences.impl.account;

public interface TgAccountPasswordEvent {}
