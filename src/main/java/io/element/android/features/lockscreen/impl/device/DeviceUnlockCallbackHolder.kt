/*
 * Declares an empty class with no members or constructor parameters.
 */
package io.element.android.features.lockscreen.impl.device

class DeviceUnlockCallbackHolder
