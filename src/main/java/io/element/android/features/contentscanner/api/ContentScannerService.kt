/*
 * An empty class, passed as the only argument to DefaultEventContentValidationCache's constructor.
 */
package io.element.android.features.contentscanner.api

class ContentScannerService
