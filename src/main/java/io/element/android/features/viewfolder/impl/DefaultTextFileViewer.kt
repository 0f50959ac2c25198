package io.element.android.features.viewfolder.impl

import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper

/**
 * Shows the content of a text file.
 */
class DefaultTextFileViewer(
    private val clipboardHelper: AndroidClipboardHelper,
    private val toastHelper: AndroidToastHelper,
)
