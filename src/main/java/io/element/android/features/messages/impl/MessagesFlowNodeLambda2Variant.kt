/*
 * Restarts the node's composable by calling View again with the node and modifier captured at
 * construction; the incoming changed value is ignored, and Updater.updateChangedFlags(1) supplies
 * the flags instead.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/**
 * Recomposes [MessagesFlowNode.View] with the same modifier.
 */
class MessagesFlowNodeLambda2Variant(private val node: MessagesFlowNode, private val modifier: Modifier) : Function2<Composer?, Int, Unit>
{
  override fun invoke(composerArg: Composer?, changed: Int) {
    val composer = composerArg as GapComposer
    node.View(modifier, composer, Updater.updateChangedFlags(1))
  }
}
