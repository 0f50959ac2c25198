/*
 * Composes the messages flow screen as one TopStart Box that stacks three children: a backstack
 * container fed by rememberBackstackSlider, an overlay container fed by rememberBackstackFader,
 * and an AsyncIndicatorHost. Both containers follow the same steps. Each remembers a block, a size
 * MutableState, a derived state built from screen density and that size, and an onSizeChanged
 * callback built around the size state. Each then emits a Box layout node and renders the node's
 * backstack or overlay inside a CompositionLocalProvider. Every node and replace group opened on
 * the GapComposer is closed in reverse order, and the body runs only when composer.shouldExecute
 * allows it.
 */
package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt__DerivedStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.core.net.UriKt
import coil3.util.LifecyclesKt
import coil3.util.UtilsKt
import com.bumble.appyx.core.node.LocalNodeKt
import io.element.android.appnav.`NotLoggedInFlowNode$View$$inlined$BackstackView$6`
import io.element.android.appnav.`RootFlowNode$View$lambda$1$$inlined$BackstackView$2`
import io.element.android.appnav.room.`RoomFlowNode$View$$inlined$BackstackView$3`
import io.element.android.appnav.room.`RoomFlowNode$View$$inlined$BackstackView$4`
import io.element.android.libraries.designsystem.components.async.AsyncFailureKt

/**
 * Content of [MessagesFlowNode.View]: a box holding the backstack, the overlay and the async indicator host.
 */
class MessagesFlowNodeLambda2(private val modifier: Modifier, private val node: MessagesFlowNode) : Function2<Composer?, Int, Unit>
{
  /**
   * changed carries the caller's change bits; when its low two bits equal 2 the caller reports no
   * parameter change, and shouldExecute may then return false so the previous output is kept.
   */
  override fun invoke(composerArg: Composer?, changed: Int) {
    // The cast requires a GapComposer; any other Composer, or null, fails here before anything is
    // emitted.
    val composer = composerArg as GapComposer
    val shouldExecute = composer.shouldExecute((changed and 3) != 2, changed and 1)
    val applier = composer.applier
    if (shouldExecute) {
      // Outer box node
      val alignment = Alignment.Companion.TopStart
      // Measure policy for the outer Box, aligning children to TopStart; both inner boxes later
      // request a policy with the same arguments.
      val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
      // Key hash, composition-local scope and materialized modifier are captured before
      // startReusableNode and written onto the node once it exists.
      val keyHash = composer.compositeKeyHashCode.hashCode()
      val localScope = composer.currentCompositionLocalScope()
      val materializedModifier = ZIndexModifierKt.materializeModifier(composer, modifier)
      // A missing applier means nodes cannot be inserted, so invalidApplier is called and an
      // exception is thrown; node creation never runs with a null applier.
      if (applier == null) {
        Updater.invalidApplier()
        throw NullPointerException()
      }
      // Opens the outer node group, which stays open until the final composer.end(true) after the
      // async indicator host.
      composer.startReusableNode()
      val inserting = composer.inserting
      val nodeConstructor = LayoutNode.Constructor
      // On first composition a new LayoutNode is created; on recomposition the node already in
      // this slot is reused.
      if (inserting) {
        composer.createNode(nodeConstructor)
      } else {
        composer.useNode()
      }
      val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
      // Properties are written in a fixed order: measure policy, composition locals, key hash,
      // then reconcile_impl, and only after that the modifier.
      Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
      val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
      Updater.set_impl(composer, localScope, setCompositionLocals)
      val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
      Updater.set_impl(composer, keyHash, setKeyHash)
      Updater.reconcile_impl(composer)
      val setModifier = ComposeUiNode.Companion.SetModifier
      Updater.set_impl(composer, materializedModifier, setModifier)

      // Backstack
      val slider = UtilsKt.rememberBackstackSlider(`MessagesFlowNode$View$lambda$1$0$$inlined$BackstackView$1`.INSTANCE, composer)
      // Composer.Companion.Empty marks a slot with nothing remembered yet; only then is the block
      // stored, so later recompositions get the same instance back.
      var rememberedBackstackBlock = composer.rememberedValue()
      val empty = Composer.Companion.Empty
      if (rememberedBackstackBlock === empty) {
        rememberedBackstackBlock = `MessagesFlowNode$View$lambda$1$0$$inlined$OverlayView$1`.`INSTANCE$1`
        composer.updateRememberedValue(rememberedBackstackBlock)
      }
      val backstackBlock = rememberedBackstackBlock as Function1<*, *>
      val backstack = node.backstack
      // The backstack content lambda wraps the node with argument 3; the overlay section builds
      // the same class with 4.
      val backstackContent = Expect_jvmKt.rememberComposableLambda(-898346003, true,
        `RootFlowNode$View$lambda$1$$inlined$BackstackView$2`(node, 3), composer)
      val localDensity = CompositionLocalsKt.LocalDensity
      // Screen density in pixels per dp, read from LocalDensity and handed to the derived state
      // below.
      val density = (composer.consume(localDensity) as Density).density
      // When this slot already holds a value, it is reused as the size state; otherwise the helper
      // call supplies one.
      val rememberedBackstackSize = composer.rememberedValue()
      val backstackSize = (if (rememberedBackstackSize === empty)
        `ChipKt$$ExternalSyntheticOutline0`.m(0L, composer) else rememberedBackstackSize) as MutableState<*>
      val backstackSizeChanged = composer.changed(UriKt.`SafeChildren$lambda_3`(backstackSize))
      var rememberedBackstackDerived = composer.rememberedValue()
      // The derived state is rebuilt only on first composition, or when composer.changed sees a
      // new value from SafeChildren$lambda_3 for the size state; otherwise the remembered State
      // keeps serving reads.
      if (backstackSizeChanged || rememberedBackstackDerived === empty) {
        rememberedBackstackDerived = SnapshotStateKt__DerivedStateKt.derivedStateOf(`RoomFlowNode$View$$inlined$BackstackView$3`(density,
          backstackSize, 21))
        composer.updateRememberedValue(rememberedBackstackDerived)
      }
      val backstackDerived = rememberedBackstackDerived as State<*>
      // Opens a replace group around the inner Box; it is closed by end(false) right after the
      // inner node's end(true).
      composer.startReplaceGroup(841150021)
      var rememberedBackstackOnSize = composer.rememberedValue()
      // The size callback is remembered once, so onSizeChanged receives the same instance on every
      // recomposition.
      if (rememberedBackstackOnSize === empty) {
        rememberedBackstackOnSize = `RoomFlowNode$View$$inlined$BackstackView$4`(backstackSize, 21)
        composer.updateRememberedValue(rememberedBackstackOnSize)
      }
      val backstackOnSize = rememberedBackstackOnSize as Function1<*, *>
      val companion = Modifier.Companion
      val backstackSizeModifier = RulerKt.onSizeChanged(companion, backstackOnSize)
      val backstackPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
      val backstackKeyHash = composer.compositeKeyHashCode.hashCode()
      val backstackScope = composer.currentCompositionLocalScope()
      // The inner Box's modifier holds only the onSizeChanged callback; the caller's modifier
      // applies to the outer Box alone.
      val backstackModifier = ZIndexModifierKt.materializeModifier(composer, backstackSizeModifier)
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(nodeConstructor)
      } else {
        composer.useNode()
      }
      Updater.set_impl(composer, backstackPolicy, setMeasurePolicy)
      Updater.set_impl(composer, backstackScope, setCompositionLocals)
      `ChipKt$$ExternalSyntheticOutline0`.m(backstackKeyHash, composer, setKeyHash, composer)
      Updater.set_impl(composer, backstackModifier, setModifier)
      val sharedElementScope = LocalNodeKt.LocalSharedElementScope
      val movableContentMap = LocalNodeKt.LocalMovableContentMap
      // LocalSharedElementScope and LocalMovableContentMap are both provided as null. The
      // composable lambda then draws backstackContent with the slider, the node's backstack, the
      // remembered block and the derived state.
      Updater.CompositionLocalProvider(
        arrayOf(sharedElementScope.`defaultProvidedValue$runtime`(null), movableContentMap.`defaultProvidedValue$runtime`(null)),
        Expect_jvmKt.rememberComposableLambda(130465449, true,
          `NotLoggedInFlowNode$View$$inlined$BackstackView$6`(backstackContent, slider, backstack, backstackBlock,
            backstackDerived, 15), composer), composer, 48)
      // Closes the inner node first and then its replace group; swapping these two calls would
      // unbalance the group stack.
      composer.end(true)
      composer.end(false)

      // Overlay
      val fader = LifecyclesKt.rememberBackstackFader(null, composer, 1)
      val overlay = node.overlay
      // Same remember pattern as the backstack block, but the stored default is INSTANCE rather
      // than INSTANCE$1.
      var rememberedOverlayBlock = composer.rememberedValue()
      if (rememberedOverlayBlock === empty) {
        rememberedOverlayBlock = `MessagesFlowNode$View$lambda$1$0$$inlined$OverlayView$1`.INSTANCE
        composer.updateRememberedValue(rememberedOverlayBlock)
      }
      val overlayBlock = rememberedOverlayBlock as Function1<*, *>
      val overlayContent = Expect_jvmKt.rememberComposableLambda(-898346003, true,
        `RootFlowNode$View$lambda$1$$inlined$BackstackView$2`(node, 4), composer)
      val overlayDensity = (composer.consume(localDensity) as Density).density
      val rememberedOverlaySize = composer.rememberedValue()
      val overlaySize = (if (rememberedOverlaySize === empty)
        `ChipKt$$ExternalSyntheticOutline0`.m(0L, composer) else rememberedOverlaySize) as MutableState<*>
      val overlaySizeChanged = composer.changed(UriKt.`SafeChildren$lambda_3`(overlaySize))
      var rememberedOverlayDerived = composer.rememberedValue()
      if (overlaySizeChanged || rememberedOverlayDerived === empty) {
        rememberedOverlayDerived = SnapshotStateKt__DerivedStateKt.derivedStateOf(`RoomFlowNode$View$$inlined$BackstackView$3`(overlayDensity,
          overlaySize, 22))
        composer.updateRememberedValue(rememberedOverlayDerived)
      }
      val overlayDerived = rememberedOverlayDerived as State<*>
      composer.startReplaceGroup(841150021)
      var rememberedOverlayOnSize = composer.rememberedValue()
      if (rememberedOverlayOnSize === empty) {
        rememberedOverlayOnSize = `RoomFlowNode$View$$inlined$BackstackView$4`(overlaySize, 22)
        composer.updateRememberedValue(rememberedOverlayOnSize)
      }
      val overlaySizeModifier = RulerKt.onSizeChanged(companion, rememberedOverlayOnSize as Function1<*, *>)
      val overlayPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
      val overlayKeyHash = composer.compositeKeyHashCode.hashCode()
      val overlayScope = composer.currentCompositionLocalScope()
      val overlayModifier = ZIndexModifierKt.materializeModifier(composer, overlaySizeModifier)
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(nodeConstructor)
      } else {
        composer.useNode()
      }
      Updater.set_impl(composer, overlayPolicy, setMeasurePolicy)
      Updater.set_impl(composer, overlayScope, setCompositionLocals)
      `ChipKt$$ExternalSyntheticOutline0`.m(overlayKeyHash, composer, setKeyHash, composer)
      Updater.set_impl(composer, overlayModifier, setModifier)
      Updater.CompositionLocalProvider(
        arrayOf(sharedElementScope.`defaultProvidedValue$runtime`(null), movableContentMap.`defaultProvidedValue$runtime`(null)),
        Expect_jvmKt.rememberComposableLambda(130465449, true,
          `NotLoggedInFlowNode$View$$inlined$BackstackView$6`(overlayContent, fader, overlay, overlayBlock,
            overlayDerived, 16), composer), composer, 48)
      composer.end(true)
      composer.end(false)

      // Emitted last inside the outer Box, so it is drawn above both containers; statusBarsPadding
      // keeps it below the status bar. node.asyncIndicatorState is read on each execution.
      AsyncFailureKt.AsyncIndicatorHost(OffsetKt.statusBarsPadding(companion),
        node.asyncIndicatorState, null, null, composer, 0, 12)
      // Closes the outer node opened before the backstack section.
      composer.end(true)
    } else {
      // Nothing is re-emitted; the group's earlier output stays in place.
      composer.skipToGroupEnd()
    }
  }
}
