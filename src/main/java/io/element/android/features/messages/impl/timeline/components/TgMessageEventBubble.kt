/*
 * Draws a chat message bubble behind arbitrary content. It picks a fill color, builds a rounded
 * shape whose bottom corner on the sender's side is cut to 5dp, and paints through a graphics
 * layer clipped to that shape. Fill and stroke colors reach the drawer as State objects from
 * rememberUpdatedState, so a color change is read at draw time without rebuilding the cached draw
 * lambda. bubbleBody then lays out the content inside a BoxWithConstraints aligned to the sender's
 * side.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.layer.setOutline
import androidx.compose.ui.unit.dp

import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramPalette
import io.element.android.features.messages.impl.timeline.model.bubble.BubbleState
import io.element.android.libraries.designsystem.modifiers.onKeyboardContextMenuAction
import io.element.android.libraries.designsystem.text.toPx
import io.element.android.libraries.designsystem.theme.LocalChatBubbleRadius
import io.element.android.libraries.designsystem.theme.LocalOutgoingBubbleColor
import io.element.android.libraries.designsystem.theme.messageFromMeBackground
import io.element.android.libraries.ui.utils.time.isTalkbackActive

/**
 * Read as dp when the tail offsets are derived below.
 */
val avatarRadius = 22f
val MIN_BUBBLE_WIDTH = 80f

@Composable
fun TgMessageEventBubble(
    state: BubbleState,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    strokeColor: Color? = null,
    hasBackground: Boolean = true,
    content: @Composable () -> Unit
) {
    val isMine = state.isMine
    var clickModifier: Modifier = Modifier
    // While TalkBack is active, no click or keyboard context-menu handling is attached, so
    // clickModifier stays an empty Modifier.
    if (!isTalkbackActive()) {
        clickModifier = Modifier.combinedClickable(interactionSource, ripple(), onLongClick = onLongClick, onClick = onClick)
            .onKeyboardContextMenuAction(onLongClick)
    }
    val outgoingOverride = LocalOutgoingBubbleColor.current
    // Precedence runs top-down: hasBackground false forces transparent even when backgroundColor
    // is given, and an explicit backgroundColor beats both the outgoing override and the theme
    // colors.
    val fillColor = when {
        !hasBackground -> Color.Transparent
        backgroundColor != null -> backgroundColor
        isMine && outgoingOverride != null -> outgoingOverride
        isMine -> ElementTheme.colors.messageFromMeBackground
        else -> if (ElementTheme.colors.isLight) LarpgramPalette.bubbleFromOtherLight else LarpgramPalette.bubbleFromOtherDark
    }
    val bubbleColorState = rememberUpdatedState(fillColor)
    val baseRadius = LocalChatBubbleRadius.current
    // isMine comes from state, so keying on state rebuilds the shape when the sender side changes.
    // Example: baseRadius 16dp and isMine gives bottomEnd 5dp and bottomStart 16dp.
    val bubbleShape = remember(state, hasBackground, baseRadius) {
        if (hasBackground) {
            RoundedCornerShape(
                topStart = baseRadius,
                topEnd = baseRadius,
                bottomEnd = if (isMine) 5.dp else baseRadius,
                bottomStart = if (isMine) baseRadius else 5.dp
            )
        } else {
            RectangleShape
        }
    }
    // With avatarRadius 22 the tail size is -(22 - 8) = -14dp and tailX is 25dp. At density 2
    // these are -28px and 50px.
    val tailSize = -(avatarRadius - 8f).dp.toPx()
    val tailX = (avatarRadius + 3f).dp.toPx()
    val strokeState = rememberUpdatedState(strokeColor)
    // The color states are stable objects, so color changes do not invalidate this cache. Only a
    // new shape or new tail values rebuild it.
    val drawBubble = remember<CacheDrawScope.() -> DrawResult>(bubbleShape, bubbleColorState, strokeState, false, tailSize, tailX) {
        cache@{
            // The outline is made once per cache pass, which reruns when the size or layout
            // direction changes, not on every frame.
            val outline = bubbleShape.createOutline(size, layoutDirection, this)
            // One layer for the cache's life; it is released when the cache is invalidated.
            val layer = obtainGraphicsLayer()
            onDrawWithContent {
                val drawer = bubbleContentDrawer(tailSize, tailX, bubbleColorState, strokeState, outline)
                // Offscreen compositing renders the recorded content into its own buffer, where
                // the outline clip bounds it to the bubble shape.
                layer.compositingStrategy = CompositingStrategy.Offscreen
                layer.clip = true
                layer.setOutline(outline)
                // Record with the cache scope's density, layout direction and size
                with(this@cache) { layer.record(block = drawer) }
                drawLayer(layer)
            }
        }
    }
    val bubbleAlignment = if (isMine) Alignment.CenterEnd else Alignment.CenterStart
    BoxWithConstraints(
        modifier = modifier.drawWithCache(drawBubble),
        contentAlignment = bubbleAlignment,
        propagateMinConstraints = false,
    ) {
        // bubbleBody gets the same color State that the drawer reads, so both see one fill color.
        bubbleBody(
            clickModifier = clickModifier,
            hasBackground = hasBackground,
            state = state,
            content = content,
            mainBubbleColor = bubbleColorState,
        )
    }
}
