package io.element.android.libraries.imagepacks.api;

/**
 * The usage of an image pack.
 */
public enum ImagePackUsage {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    EMOTICON,
    STICKER,

}
