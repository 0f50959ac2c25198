/*
 * A class with no constructor parameters, fields or methods.
 */
package io.element.android.libraries.textcomposer.mentions

class MentionSpanTheme
