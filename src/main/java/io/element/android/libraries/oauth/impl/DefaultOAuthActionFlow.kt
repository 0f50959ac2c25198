/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package io.element.android.libraries.oauth.impl

class DefaultOAuthActionFlow
