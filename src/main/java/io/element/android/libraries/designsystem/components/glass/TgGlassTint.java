/*
 * Four tint choices for glass surfaces, with no data or behavior attached.
 */
package io.element.android.libraries.designsystem.components.glass;

public enum TgGlassTint {
    Surface,
    SurfaceStrong,
    Card,
    Menu,
}
