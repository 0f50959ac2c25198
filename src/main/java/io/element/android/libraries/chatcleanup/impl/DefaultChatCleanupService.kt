/*
 * Declares the chat cleanup service as a type with no members.
 */
package io.element.android.libraries.chatcleanup.impl

class DefaultChatCleanupService
