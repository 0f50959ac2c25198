/*
 * Declares an empty class with no members or constructor parameters.
 */
package io.element.android.features.location.impl.live

class LiveLocationStore
