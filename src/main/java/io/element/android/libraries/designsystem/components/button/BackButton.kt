/*
 * Provides the toolbar back arrow used by TopBarPage and PreferencePage.
 */
package io.element.android.libraries.designsystem.components.button

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import io.element.android.libraries.designsystem.theme.components.Icon
import ru.mangokokos.larpgram.R

/** The toolbar's back arrow. */
@Composable
fun BackButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // IconButton supplies the touch target and ripple; when enabled is false it ignores taps.
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // The arrow's description comes from the action_back string, so accessibility services
        // announce the button.
        Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_compound_arrow_left), contentDescription = stringResource(R.string.action_back))
    }
}
