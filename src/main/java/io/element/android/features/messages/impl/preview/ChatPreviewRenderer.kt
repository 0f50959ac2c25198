/*
 * An empty chat preview renderer class, with no members or parameters.
 */
package io.element.android.features.messages.impl.preview

class ChatPreviewRenderer
