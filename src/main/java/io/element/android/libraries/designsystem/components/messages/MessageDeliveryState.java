/*
 * Three delivery states, in ordinal order Sending, Sent, Read, with no attached data.
 */
package io.element.android.libraries.designsystem.components.messages;

public enum MessageDeliveryState {
    Sending,
    Sent,
    Read,
}
