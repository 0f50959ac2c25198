/*
 * Renders RootView on a Robolectric activity from hand-built RootState values and checks its
 * dialogs through Compose semantics. show composes the view and finds the window's RootForTest.
 * dialogRoot does the same for the latest dialog, because a dialog has its own window and
 * semantics tree. texts reads the Text property of every node under a root. click invokes a node's
 * OnClick action directly, then idles the looper so callbacks and recomposition finish before the
 * next assertion.
 */
package io.element.android.appnav.root

import android.os.Looper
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
import io.element.android.features.rageshake.api.crash.CrashDetectionEvents
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvents
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.services.apperror.api.AppErrorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RootViewTest {
    /**
     * Each onOpenBugReport call appends one Unit, and only the size is checked. The list is not
     * cleared between the two dialogs of the second test, so its counts build up to 1 and then 2.
     */
    private val bugReports = mutableListOf<Unit>()

    @Test
    fun `children show under the app error dialog and OK dismisses the error`() {
        // Counts dismiss calls so the test can show that OK calls the error's dismiss exactly
        // once.
        var dismissed = 0
        val screen = show(state(error = AppErrorState.Error(title = "Oops", body = "It failed", dismiss = { dismissed++ })))
        // The children passed to RootView still compose while the error is shown. Their text sits
        // in the activity window, not in the dialog's.
        assertTrue("Flow content" in texts(screen))

        val dialog = dialogRoot()
        assertTrue(texts(dialog).containsAll(listOf("Oops", "It failed", "OK")))
        click(dialog, "OK")
        assertEquals(1, dismissed)
    }

    @Test
    fun `detection dialogs send their events and Yes opens the bug report`() {
        val crashEvents = mutableListOf<CrashDetectionEvents>()
        show(state(crash = CrashDetectionState("Larpgram", crashDetected = true, eventSink = { crashEvents += it })))
        val crashDialog = dialogRoot()
        // startsWith is used because the crash message goes on past the sentence that names the
        // app.
        assertTrue(texts(crashDialog).any { it.startsWith("Larpgram stopped unexpectedly") })
        click(crashDialog, "No")
        click(crashDialog, "Yes")
        // The order follows the clicks: No is expected to send ResetAllCrashData, then Yes sends
        // ResetAppHasCrashed.
        assertEquals(listOf(CrashDetectionEvents.ResetAllCrashData, CrashDetectionEvents.ResetAppHasCrashed), crashEvents)
        assertEquals(1, bugReports.size)

        val shakeEvents = mutableListOf<RageshakeDetectionEvents>()
        // This builds a second activity. dialogRoot takes the most recently shown dialog, so below
        // it finds the rageshake dialog from this show.
        show(state(rageshake = RageshakeDetectionState(showDialog = true, eventSink = { shakeEvents += it })))
        val shakeDialog = dialogRoot()
        click(shakeDialog, "Disable")
        click(shakeDialog, "Yes")
        assertEquals(listOf(RageshakeDetectionEvents.Disable, RageshakeDetectionEvents.Dismiss), shakeEvents)
        // Yes on the rageshake dialog both sends Dismiss and opens the bug report, which brings
        // the running total to 2.
        assertEquals(2, bugReports.size)
    }

    /**
     * With the defaults, no dialog shows, so each test switches on only the part it checks.
     */
    private fun state(
        rageshake: RageshakeDetectionState = RageshakeDetectionState(showDialog = false, eventSink = {}),
        crash: CrashDetectionState = CrashDetectionState("Larpgram", crashDetected = false, eventSink = {}),
        error: AppErrorState = AppErrorState.NoError,
    ) = RootState(rageshake, crash, error)

    private fun show(state: RootState): RootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElementTheme(darkTheme = false) {
                RootView(state, onOpenBugReport = { bugReports += Unit }) { Text("Flow content") }
            }
        }
        idle()
        // The non-null assertion fails the test when no Compose root is attached under the decor
        // view.
        return findRoot(activity.window.decorView)!!
    }

    private fun dialogRoot(): RootForTest = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!

    /**
     * Depth-first search that returns the first RootForTest found, or null when neither the view
     * nor any descendant is one.
     */
    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun allNodes(root: RootForTest): List<SemanticsNode> {
        // Pre-order walk that includes the root node. In this merged tree a button node carries
        // its label's text.
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    /**
     * A node without a Text property yields an empty list, so it adds nothing to texts or click
     * matching.
     */
    private fun textOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(root: RootForTest): Set<String> = allNodes(root).flatMap(::textOf).toSet()

    /** Runs the click action of the clickable node that holds [text] (a button merges its label). */
    private fun click(root: RootForTest, text: String) {
        // first throws when no clickable node holds the text, and that exception fails the test.
        val node = allNodes(root).first { SemanticsActions.OnClick in it.config && text in textOf(it) }
        // The action is called directly instead of through a simulated touch. idle then lets the
        // resulting callbacks and state changes run.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
