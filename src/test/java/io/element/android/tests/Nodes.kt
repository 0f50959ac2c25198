package io.element.android.tests

import android.app.Activity
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.x.MainActivity

/** The first node of type [T] in the running app's node tree (under the activity's MainNode), null when none. */
inline fun <reified T : Node> Activity.findNode(): T? = nodeTree().filterIsInstance<T>().firstOrNull()

/** The running app's nodes, from the activity's MainNode down through the attached children. */
fun Activity.nodeTree(): Sequence<Node> {
    val mainNode = MainActivity::class.java.getDeclaredField("mainNode").apply { isAccessible = true }.get(this) as Node
    fun walk(node: Node): Sequence<Node> = sequenceOf(node) + ((node as? ParentNode<*>)?.children?.value?.values.orEmpty()
        .mapNotNull { (it as? ChildEntry.Initialized<*>)?.node }.asSequence().flatMap { walk(it) })
    return walk(mainNode)
}
