/*
 * Declares a class with no constructor parameters, members or supertypes, so it holds no state and
 * does nothing by itself.
 */
package io.element.android.libraries.linkpreview.impl

class DefaultLinkPreviewService
