/*
 * Declares a class with no constructor parameters, properties or methods.
 */
package io.element.android.libraries.matrix.ui.drafts

class DefaultDraftPreviews
