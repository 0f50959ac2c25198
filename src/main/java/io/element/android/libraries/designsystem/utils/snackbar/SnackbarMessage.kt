package io.element.android.libraries.designsystem.utils.snackbar

import androidx.annotation.StringRes
import java.util.UUID

/** A snackbar to show: the string resource of its text, and of its action's label when it has one. */
class SnackbarMessage(
    @JvmField @StringRes val messageResId: Int,
    @JvmField @StringRes val actionResId: Int? = null,
) {
    /** Each message is shown once, even when another one has the same text. */
    @JvmField
    val id: String = UUID.randomUUID().toString()
}
