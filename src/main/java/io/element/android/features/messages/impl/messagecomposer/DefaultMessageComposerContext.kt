/*
 * Declares an empty class with no members.
 */
package io.element.android.features.messages.impl.messagecomposer

class DefaultMessageComposerContext
