/*
 * Declares an entry point class with no members, state or behaviour.
 */
package io.element.android.features.invite.impl.declineandblock

class DefaultDeclineAndBlockEntryPoint
