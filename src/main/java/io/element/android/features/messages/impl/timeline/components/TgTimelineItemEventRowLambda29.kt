/*
 * Runs one stored content lambda with a changed value of 0 when the composer says the group must
 * execute, and skips to the group's end otherwise. classId chooses between two branches with the
 * same steps.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.material3.`SearchBarDefaults$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer

public class TgTimelineItemEventRowLambda29 : Function2<Composer, Int, Unit> {
  @JvmField
  public val classId: Int

  @JvmField
  public val `$content`: `SearchBarDefaults$$ExternalSyntheticLambda5`

  public constructor(content: `SearchBarDefaults$$ExternalSyntheticLambda5`, classId: Int) {
    this.classId = classId
    this.`$content` = content
  }

  public override operator fun invoke(composer: Composer, changed: Int) {
    // A composer that is not a GapComposer makes this cast throw ClassCastException.
    val gapComposer = composer as GapComposer
    // Both variants render the wrapped content or skip the group.
    if (this.classId != 0) {
      // For example, changed = 2 passes false and 0, which allows a skip, while changed = 1 passes
      // true and 1.
      if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
        this.`$content`.invoke(gapComposer, 0)
      } else {
        gapComposer.skipToGroupEnd()
      }
    } else {
      if (gapComposer.shouldExecute((changed and 3) != 2, changed and 1)) {
        this.`$content`.invoke(gapComposer, 0)
      } else {
        gapComposer.skipToGroupEnd()
      }
    }
  }
}
