// The filled icons of material-icons-extended that the music sheet draws. That library is not
// served here, so each is a plain one-shape placeholder (a triangle) under the library's name.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

private fun placeholder(name: String): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
        .addPath(PathData { moveTo(6f, 5f); lineTo(19f, 12f); lineTo(6f, 19f); close() }, fill = SolidColor(Color.Black))
        .build()

private val fastForward = placeholder("Filled.FastForward")
private val fastRewind = placeholder("Filled.FastRewind")
private val musicNote = placeholder("Filled.MusicNote")
private val repeat = placeholder("Filled.Repeat")
private val repeatOne = placeholder("Filled.RepeatOne")
private val shuffle = placeholder("Filled.Shuffle")
private val swapVert = placeholder("Filled.SwapVert")

val Icons.Filled.FastForward: ImageVector get() = fastForward
val Icons.Filled.FastRewind: ImageVector get() = fastRewind
val Icons.Filled.MusicNote: ImageVector get() = musicNote
val Icons.Filled.Repeat: ImageVector get() = repeat
val Icons.Filled.RepeatOne: ImageVector get() = repeatOne
val Icons.Filled.Shuffle: ImageVector get() = shuffle
val Icons.Filled.SwapVert: ImageVector get() = swapVert
