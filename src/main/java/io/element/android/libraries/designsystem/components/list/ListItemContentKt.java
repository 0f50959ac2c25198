/*
 * Defines one constant: a 24-by-24 size packed into a long.
 */
package io.element.android.libraries.designsystem.components.list;

import androidx.tracing.Trace;

public abstract class ListItemContentKt {
    public static final long maxCompactSize = Trace.DpSize_YgX7TsA(24.0f, 24.0f);
}
