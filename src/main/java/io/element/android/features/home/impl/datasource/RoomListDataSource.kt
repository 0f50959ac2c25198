/*
 * Declares a class with no constructor parameters, fields or methods, so it holds no state.
 */
package io.element.android.features.home.impl.datasource

class RoomListDataSource
