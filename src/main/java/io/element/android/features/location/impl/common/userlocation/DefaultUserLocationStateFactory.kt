/*
 * Declares an empty class with no members or constructor parameters.
 */
package io.element.android.features.location.impl.common.userlocation

class DefaultUserLocationStateFactory
