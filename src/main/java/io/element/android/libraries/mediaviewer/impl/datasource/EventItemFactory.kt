package io.element.android.libraries.mediaviewer.impl.datasource

import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.libraries.androidutils.file.FileExtensionExtractorWithValidation
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter

/** Makes the media items of timeline events; built by the room graph. */
class EventItemFactory(
    private val fileSizeFormatter: AndroidFileSizeFormatter,
    private val fileExtensionExtractor: FileExtensionExtractorWithValidation,
    private val dateFormatter: DefaultDateFormatter,
    private val eventContentValidationCache: DefaultEventContentValidationCache,
)
