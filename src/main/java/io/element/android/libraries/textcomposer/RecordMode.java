/*
 * Distinguishes two recording modes, Voice and Circle, by enum constant.
 */
package io.element.android.libraries.textcomposer;

public enum RecordMode {
    Voice,
    Circle
}
