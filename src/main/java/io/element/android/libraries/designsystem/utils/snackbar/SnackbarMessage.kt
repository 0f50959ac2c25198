package io.element.android.libraries.designsystem.utils.snackbar

import androidx.annotation.StringRes

/** A snackbar to show: the string resource of its text. */
class SnackbarMessage(
    @StringRes val messageResId: Int,
)
