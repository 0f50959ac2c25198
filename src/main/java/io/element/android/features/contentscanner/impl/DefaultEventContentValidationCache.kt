/*
 * Holds a ContentScannerService as its only field and has no methods.
 */
package io.element.android.features.contentscanner.impl

import io.element.android.features.contentscanner.api.ContentScannerService

class DefaultEventContentValidationCache(
    private val contentScannerService: ContentScannerService,
)
