package io.element.android.features.login.impl.screens.tg

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.element.android.compound.theme.ElementTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TgAuthViewTest {
    @Test
    fun `welcome and login steps show their texts and Start sends its event`() {
        val events = mutableListOf<TgAuthEvent>()
        val welcome = show(TgAuthState(step = TgAuthStep.Welcome, eventSink = { events += it }))
        assertTrue(texts(welcome).containsAll(listOf("Welcome", "Start messaging")))

        val start = allNodes(welcome).first { SemanticsActions.OnClick in it.config && "Start messaging" in textOf(it) }
        val center = start.boundsInRoot.center
        val view = welcome as View
        touch(view, MotionEvent.ACTION_DOWN, center.x, center.y)
        touch(view, MotionEvent.ACTION_UP, center.x, center.y)
        assertEquals(listOf<TgAuthEvent>(TgAuthEvent.Start), events)

        val login = show(TgAuthState(step = TgAuthStep.Login, eventSink = {}))
        assertTrue(texts(login).containsAll(listOf("Sign in", "Username or email", "Password", "Forgot password?", "QR code")))
    }

    private fun show(state: TgAuthState): RootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElementTheme(darkTheme = false) {
                TgAuthView(state, onCloseClick = {}, onDeveloperSettingsClick = {})
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return findRoot(activity.window.decorView)!!
    }

    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun allNodes(root: RootForTest): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    private fun textOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(root: RootForTest): Set<String> = allNodes(root).flatMap(::textOf).toSet()

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
