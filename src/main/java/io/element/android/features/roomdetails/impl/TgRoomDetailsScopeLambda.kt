/*
 * Adapts one untyped Function3 to four composable scopes, chosen by classId. With 0 it builds a
 * padded, rounded Modifier with a themed background for a lazy item and passes that Modifier on.
 * With 1 it passes a remembered reference to the scope's onContentLayoutChange, and with 2 it
 * forwards a ColumnScope. Any other value forwards a RowScope inside a CompositionLocalProvider
 * that sets the content color. The RowScope, ColumnScope and layout-scope paths record whether the
 * scope changed before deciding whether to run.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.ui.common.layout.ContentAvoidingLayoutScopeInstance

import kotlin.Unit
import kotlin.reflect.KFunction

class TgRoomDetailsScopeLambda(
    private val function: Function3<Any?, Any?, Any?, Any?>,
    private val classId: Int,
) : Function3<Any, Any, Any, Unit> {

    override fun invoke(first: Any, second: Any, third: Any): Unit {
        // The first argument must match the scope type for the chosen classId, or the cast throws
        // before anything is drawn.
        when (classId) {
            0 -> invoke(
                first as LazyItemScope,
                second as Composer,
                third as Int,
            )
            1 -> invoke(
                first as ContentAvoidingLayoutScopeInstance,
                second as Composer,
                third as Int,
            )
            2 -> invoke(
                first as ColumnScope,
                second as Composer,
                third as Int,
            )
            else -> invoke(
                first as RowScope,
                second as Composer,
                third as Int,
            )
        }
    }

    private fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Padding comes before the clip, so the 16dp rounded corners apply to the inset area;
            // the background with RectangleShape is still drawn rounded because it follows the
            // clip.
            val modifier = Modifier
                .padding(horizontal = 14.dp)
                .padding(
                    bottom = 12.dp,
                )
                .clip(
                    RoundedCornerShape(16.dp),
                )
            // The wrapped function receives the Modifier instead of the scope, with changed flags
            // of 0.
            function.invoke(
                modifier.background(
                    color = ElementTheme.getColors(composer).bgSubtleSecondary,
                    shape = RectangleShape,
                ),
                composer,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Records whether the scope changed since the last composition.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // Provides textActionPrimary as LocalContentColor, so content drawn by the function
            // inherits the action color unless it sets its own.
            CompositionLocalProvider(
                LocalContentColor provides ElementTheme.getColors(composer).textActionPrimary,
                rememberComposableLambda(
                    -1276956123,
                    true,
                    { contentComposer: Composer, contentChanged: Int ->
                        if (contentComposer.shouldExecute((contentChanged and 3) != 2, contentChanged and 1)) {
                            function.invoke(
                                scope,
                                contentComposer,
                                0,
                            )
                        } else {
                            contentComposer.skipToGroupEnd()
                        }
                    },
                    composer,
                ),
                composer,
                56,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller passed no scope bits (changed and 6 equals 0), the scope is compared
        // here: with changed = 0, an equal scope gives dirty = 2 and a different scope gives dirty
        // = 4.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // Only the scope bits (mask 0xe) are passed on, so the function sees the scope
            // comparison made here.
            function.invoke(
                scope,
                composer,
                dirty and 0xe,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun invoke(
        scope: ContentAvoidingLayoutScopeInstance,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            // If bit 8 is set, the scope is compared by identity with changedInstance; otherwise
            // it is compared by equality with changed.
            val scopeChanged = if ((dirty and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            dirty = dirty or if (scopeChanged) 4 else 2
        }
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // The callback is rebuilt when the scope was marked changed (scope bits equal 4) or,
            // under identity tracking, when a new instance arrives.
            val invalid = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changedInstance(scope))
            // The layout change callback is remembered until the scope changes.
            var callback = composer.rememberedValue()
            if (invalid || callback === Composer.Empty) {
                callback = scope::onContentLayoutChange
                composer.updateRememberedValue(callback)
            }
            function.invoke(
                callback as KFunction<*>,
                composer,
                48,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
