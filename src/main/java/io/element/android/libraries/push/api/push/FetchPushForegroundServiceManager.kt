/*
 * Declares an interface with no members; implementers take on no methods.
 */
package io.element.android.libraries.push.api.push

interface FetchPushForegroundServiceManager
