/*
 * Declares a session preferences store class with no members.
 */
package io.element.android.libraries.preferences.impl.store

class DefaultSessionPreferencesStore
