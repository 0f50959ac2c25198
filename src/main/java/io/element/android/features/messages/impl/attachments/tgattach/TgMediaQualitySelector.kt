/*
 * Offers the SD or HD choice as two filter chips, centred in a full-width row eight dp apart, and
 * reports each tap through onQualityChange.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import ru.mangokokos.larpgram.R

/** The HD / SD row of the media preview: [selectedQuality] true is HD. */
@Composable
fun TgMediaQualitySelector(
    selectedQuality: Boolean,
    onQualityChange: (Boolean) -> Unit,
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
        // The two chips take opposite values of selectedQuality, so exactly one of them shows as
        // selected. A tap on the chip that is already selected still reports its value.
        FilterChip(selected = !selectedQuality, onClick = { onQualityChange(false) }, label = { Text(stringResource(R.string.larpgram_quality_sd)) })
        FilterChip(selected = selectedQuality, onClick = { onQualityChange(true) }, label = { Text(stringResource(R.string.larpgram_quality_hd)) })
    }
}
