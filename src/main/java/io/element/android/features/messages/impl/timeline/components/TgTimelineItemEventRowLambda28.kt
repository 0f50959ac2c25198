/*
 * Emits two nested column layout nodes through a GapComposer: an outer one holding the top content
 * and an inner one holding the middle and bottom content. For each node, invoke builds a column
 * measure policy, reads the key hash and current composition locals, and materializes a plain
 * Modifier. It then starts or reuses the node and writes those values into it before emitting
 * children. Each started node must be closed by a matching end call, innermost first.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.camera.video.`Recorder$$ExternalSyntheticLambda5`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import io.element.android.features.messages.impl.MessagesNodeLambda16

public class TgTimelineItemEventRowLambda28 : Function2<Composer, Int, Unit> {
  /**
   * Selects which of invoke's two branches runs. The branches hold the same steps, so both must be
   * edited together to keep the layouts equal.
   */
  @JvmField
  public val classId: Int

  @JvmField
  public val `$topContent`: ComposableLambdaImpl

  /**
   * Emitted inside the inner column before the bottom content and, unlike the other two slots,
   * invoked with a changed value of 0.
   */
  @JvmField
  public val `$middleContent`: MessagesNodeLambda16

  @JvmField
  public val `$bottomContent`: ComposableLambdaImpl

  public constructor(topContent: ComposableLambdaImpl, middleContent: MessagesNodeLambda16,
      bottomContent: ComposableLambdaImpl, classId: Int) {
    this.classId = classId
    this.`$topContent` = topContent
    this.`$middleContent` = middleContent
    this.`$bottomContent` = bottomContent
  }

  public override operator fun invoke(composer: Composer, changed: Int) {
    // The node setters and the node constructor are read once up front and reused for both
    // columns.
    val setModifier = ComposeUiNode.Companion.SetModifier
    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
    val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
    val layoutNodeConstructor = LayoutNode.Constructor
    val companion = Modifier
    // Both variants lay out an outer column (8dp spacing) with the top content,
    // followed by an inner column (2dp spacing) with the middle and bottom content.
    if (this.classId != 0) {
      val gapComposer = composer as GapComposer
      // The first argument is false only when the low two bits of changed equal 2: changed = 2
      // passes false and 0, while changed = 1 passes true and 1.
      val shouldExecute = gapComposer.shouldExecute((changed and 3) != 2, changed and 1)
      val applier = gapComposer.applier
      if (shouldExecute) {
        val aligned = Arrangement.SpacedAligned(8.0f, true, `Recorder$$ExternalSyntheticLambda5`(12))
        val horizontal = Alignment.Start
        val policy = columnMeasurePolicy(aligned, horizontal, gapComposer, 6)
        val hashCode = gapComposer.compositeKeyHashCode.hashCode()
        val map = gapComposer.currentCompositionLocalScope()
        // The Modifier companion adds no decoration of its own; it is materialized against the
        // composer so the node receives its resolved form.
        val modifier = materializeModifier(gapComposer, companion)
        // This check runs once, before the outer node. After the throw nothing is created, and the
        // inner node relies on the same applier.
        if (applier == null) {
          Updater.invalidApplier()
          throw NullPointerException()
        }
        gapComposer.startReusableNode()
        // A new LayoutNode is created only while the composer is inserting, as on first
        // composition; otherwise the node already in the slot table is reused.
        if (gapComposer.inserting) {
          gapComposer.createNode(layoutNodeConstructor)
        } else {
          gapComposer.useNode()
        }
        // Values are written in this order: measure policy, composition locals, key hash, then
        // reconcile, with the modifier last.
        Updater.set_impl(gapComposer, policy, setMeasurePolicy)
        Updater.set_impl(gapComposer, map, setResolvedCompositionLocals)
        Updater.set_impl(gapComposer, hashCode, setCompositeKeyHash)
        Updater.reconcile_impl(gapComposer)
        Updater.set_impl(gapComposer, modifier, setModifier)
        this.`$topContent`.invoke(gapComposer, 6)
        val policy1 = columnMeasurePolicy(Arrangement.SpacedAligned(2.0f, true,
            `Recorder$$ExternalSyntheticLambda5`(12)), horizontal, gapComposer, 6)
        val hashCode1 = gapComposer.compositeKeyHashCode.hashCode()
        val map1 = gapComposer.currentCompositionLocalScope()
        val modifier1 = materializeModifier(gapComposer, companion)
        // The inner node starts while the outer node is still open, which makes it a child of the
        // outer column placed after the top content.
        gapComposer.startReusableNode()
        if (gapComposer.inserting) {
          gapComposer.createNode(layoutNodeConstructor)
        } else {
          gapComposer.useNode()
        }
        Updater.set_impl(gapComposer, policy1, setMeasurePolicy)
        Updater.set_impl(gapComposer, map1, setResolvedCompositionLocals)
        // For the inner node, the hash and setter are handed to
        // ChipKt$$ExternalSyntheticOutline0.m instead of the separate set_impl and reconcile_impl
        // calls used for the outer node.
        `ChipKt$$ExternalSyntheticOutline0`.m(hashCode1, gapComposer, setCompositeKeyHash, gapComposer)
        Updater.set_impl(gapComposer, modifier1, setModifier)
        this.`$middleContent`.invoke(gapComposer, 0)
        this.`$bottomContent`.invoke(gapComposer, 6)
        // The first end closes the inner column and the second closes the outer one; dropping
        // either leaves the composer's groups unbalanced.
        gapComposer.end(true)
        gapComposer.end(true)
      } else {
        // When skipped, both columns and their children keep what the previous composition
        // emitted.
        gapComposer.skipToGroupEnd()
      }
    } else {
      val gapComposer = composer as GapComposer
      val shouldExecute = gapComposer.shouldExecute((changed and 3) != 2, changed and 1)
      val applier = gapComposer.applier
      if (shouldExecute) {
        val aligned = Arrangement.SpacedAligned(8.0f, true, `Recorder$$ExternalSyntheticLambda5`(12))
        val horizontal = Alignment.Start
        val policy = columnMeasurePolicy(aligned, horizontal, gapComposer, 6)
        val hashCode = gapComposer.compositeKeyHashCode.hashCode()
        val map = gapComposer.currentCompositionLocalScope()
        val modifier = materializeModifier(gapComposer, companion)
        if (applier == null) {
          Updater.invalidApplier()
          throw NullPointerException()
        }
        gapComposer.startReusableNode()
        if (gapComposer.inserting) {
          gapComposer.createNode(layoutNodeConstructor)
        } else {
          gapComposer.useNode()
        }
        Updater.set_impl(gapComposer, policy, setMeasurePolicy)
        Updater.set_impl(gapComposer, map, setResolvedCompositionLocals)
        Updater.set_impl(gapComposer, hashCode, setCompositeKeyHash)
        Updater.reconcile_impl(gapComposer)
        Updater.set_impl(gapComposer, modifier, setModifier)
        this.`$topContent`.invoke(gapComposer, 6)
        val policy1 = columnMeasurePolicy(Arrangement.SpacedAligned(2.0f, true,
            `Recorder$$ExternalSyntheticLambda5`(12)), horizontal, gapComposer, 6)
        val hashCode1 = gapComposer.compositeKeyHashCode.hashCode()
        val map1 = gapComposer.currentCompositionLocalScope()
        val modifier1 = materializeModifier(gapComposer, companion)
        gapComposer.startReusableNode()
        if (gapComposer.inserting) {
          gapComposer.createNode(layoutNodeConstructor)
        } else {
          gapComposer.useNode()
        }
        Updater.set_impl(gapComposer, policy1, setMeasurePolicy)
        Updater.set_impl(gapComposer, map1, setResolvedCompositionLocals)
        `ChipKt$$ExternalSyntheticOutline0`.m(hashCode1, gapComposer, setCompositeKeyHash, gapComposer)
        Updater.set_impl(gapComposer, modifier1, setModifier)
        this.`$middleContent`.invoke(gapComposer, 0)
        this.`$bottomContent`.invoke(gapComposer, 6)
        gapComposer.end(true)
        gapComposer.end(true)
      } else {
        gapComposer.skipToGroupEnd()
      }
    }
  }
}
