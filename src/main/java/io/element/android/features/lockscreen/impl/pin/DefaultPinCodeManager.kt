/*
 * Declares an empty class with no members or constructor parameters.
 */
package io.element.android.features.lockscreen.impl.pin

class DefaultPinCodeManager
