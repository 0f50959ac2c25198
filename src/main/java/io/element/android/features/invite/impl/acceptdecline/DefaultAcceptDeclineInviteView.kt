/*
 * Declares an empty view class with no members or constructor parameters.
 */
package io.element.android.features.invite.impl.acceptdecline

class DefaultAcceptDeclineInviteView
