/*
 * An empty class with no constructor arguments, fields or methods.
 */
package io.element.android.features.call.impl.utils

class NativeCallHost
