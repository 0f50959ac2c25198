/*
 * Checks that the application's dependency graph can build the not-logged-in flow's dependencies,
 * including one the graph keeps in a private field that is read through reflection.
 */
package io.element.android.x.di

import io.element.android.libraries.network.RetrofitFactory
import io.element.android.x.ElementXApplication
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    @Test
    fun `the app graph builds the not-logged-in flow's dependencies`() {
        val graph = (RuntimeEnvironment.getApplication() as ElementXApplication).graph
        assertNotNull(graph.defaultFeatureFlagServiceProvider())
        assertNotNull(graph.defaultImageLoaderHolderProvider())
        // The announcement service's provider is private to the graph; read it as the graph holds it.
        val field = AppGraph.Impl::class.java.getDeclaredField("defaultAnnouncementServiceProvider")
        field.isAccessible = true
        // The field's value is cast to RetrofitFactory.MetroFactory, and invoking it builds the
        // service. Any other type in the field fails the test on the cast.
        assertNotNull((field.get(graph) as RetrofitFactory.MetroFactory).invoke())
    }
}
