/*
 * Declares a class with no constructor parameters, fields or body.
 */
package io.element.android.libraries.push.impl.notifications

class DefaultCallNotificationEventResolver
