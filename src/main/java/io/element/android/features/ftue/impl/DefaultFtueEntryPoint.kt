/*
 * Declares an empty class with no members, state or behaviour.
 */
package io.element.android.features.ftue.impl

class DefaultFtueEntryPoint
