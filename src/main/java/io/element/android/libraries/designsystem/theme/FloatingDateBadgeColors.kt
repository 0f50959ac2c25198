package io.element.android.libraries.designsystem.theme

import io.element.android.compound.tokens.generated.SemanticColors

/** The background of floating badges over media and the timeline (the date badge, the page pill). */
val SemanticColors.floatingDateBadgeBackground
    get() = bgSubtleSecondary.copy(alpha = 0.85f)
