/*
 * Checks that MainActivity reports a clear error when the dependency graph has no factory for the
 * root flow node. EmptyGraphApplication supplies a graph whose node factory map is empty. The test
 * collects the error that reaches the main thread's uncaught-exception handler, then asserts its
 * type and message.
 */
package io.element.android.x

import android.app.Application
import com.bumble.appyx.core.node.Node
import io.element.android.libraries.architecture.AssistedNodeFactory
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.di.DependencyInjectionGraphOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.reflect.KClass

/** An application whose graph registers no node factory at all. */
class EmptyGraphApplication : Application(), DependencyInjectionGraphOwner {
    /**
     * The graph is typed Any and implements only NodeFactoriesBindings, so every node factory
     * lookup finds nothing.
     */
    override val graph: Any = object : NodeFactoriesBindings {
        override fun nodeFactories(): Map<KClass<out Node>, AssistedNodeFactory<*>> = emptyMap()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = EmptyGraphApplication::class)
class MainNodeTest {
    @Test
    fun `the activity's main node reports a graph without a root flow factory`() {
        // Appyx resolves the node while composing, so the error surfaces on the main thread's handler.
        val errors = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Errors are collected here rather than ending the run. The finally block puts the
        // previous handler back so later code on this thread is unaffected.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        // If nothing was reported, first() throws and the test fails.
        val error = errors.first()
        assertTrue(error is IllegalStateException)
        assertEquals("Cannot find NodeFactory for io.element.android.appnav.RootFlowNode.", error.message)
    }
}
