package io.element.android.tests

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Drives the Compose content of an activity as a user would, through its semantics tree (Compose's
 * ui-test isn't served): reads the texts on screen, taps a text, types into a labelled field,
 * presses back and draws the window into a PNG.
 */
class Screen(val activity: Activity) {
    init {
        resumeComposeDispatch()
    }

    // The topmost window that Compose draws in: a dialog or a popup menu over the activity when one is open.
    private val root: RootForTest
        get() = windowViews().asReversed().firstNotNullOfOrNull(::findRoot)
            ?: findRoot(activity.window.decorView) ?: error("Nothing is drawn by Compose on screen.")

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets a second of real and looper time pass, so that work on background threads and animations end, and lays the screen out. */
    fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        }
        // Content composed since the last frame has its semantics once laid out (see tap).
        windowViews().asReversed().firstNotNullOfOrNull(::findRoot)?.measureAndLayoutForTest()
    }

    /** Lays out what Compose left to the next frame (Robolectric draws none): lazy lists compose their items then. */
    fun layout() = root.measureAndLayoutForTest()

    fun nodes(): List<SemanticsNode> {
        // A lazy list composes its rows while it is measured, which Robolectric leaves to a frame it never draws.
        root.measureAndLayoutForTest()
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    /** The texts on screen, each once, in the tree's order. */
    fun texts(): List<String> = nodes().flatMap(::textOf).distinct()

    /** Touches the centre of the clickable element that shows [text] (the [nth] of them; or, failing that, a text holding it). */
    fun tap(text: String, nth: Int = 1) {
        // Compose leaves a relayout that keeps the view's size to its next drawn frame, and Robolectric
        // draws none: without this, a step shown since the last frame has no bounds to touch yet.
        root.measureAndLayoutForTest()
        val clickable = nodes().filter { SemanticsActions.OnClick in it.config }
        val node = clickable.filter { text in textOf(it) }.getOrNull(nth - 1)
            ?: clickable.firstOrNull { node -> textOf(node).any { text in it } }
            // An icon button or an image shows no text: its description names it.
            ?: clickable.filter { node -> text in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.getOrNull(nth - 1)
            // An image (a GIF of the picker) that is described by the text.
            ?: clickable.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { text in it } }
            // A settings row whose text takes no tap itself: the switch beside the text.
            ?: clickable.firstOrNull { node -> SemanticsProperties.ToggleableState in node.config && node.parent?.children.orEmpty().any { text in textOf(it) } }
            ?: error("Nothing to tap shows \"$text\"; the screen shows ${texts()}.")
        val center = inView(node).boundsInRoot.center
        val view = root as View
        touch(view, MotionEvent.ACTION_DOWN, center.x, center.y)
        touch(view, MotionEvent.ACTION_UP, center.x, center.y)
    }

    /**
     * [node] as it stands once its centre is inside the window: a node of a scrolled column laid out
     * below (or above) the window is scrolled to its middle first, as a finger would, else a touch misses it.
     */
    private fun inView(node: SemanticsNode): SemanticsNode {
        val height = (root as View).height.toFloat()
        // The bounds are clipped to the scrolled column: a node scrolled out shows fewer pixels than it has.
        val y = node.positionInRoot.y + node.size.height / 2f
        if (y in 0f..height && node.boundsInRoot.height >= node.size.height) return node
        val scrollable = generateSequence(node.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config } ?: return node
        scrollable.config[SemanticsActions.ScrollBy].action?.invoke(0f, y - height / 2)
        // The scroll is animated: a touch while it runs would only stop it.
        settle()
        return nodes().firstOrNull { it.id == node.id } ?: node
    }

    /** Long-presses the element showing [text] that takes a long press. */
    fun hold(text: String) {
        root.measureAndLayoutForTest()
        val node = nodes().firstOrNull { SemanticsActions.OnLongClick in it.config && text in textOf(it) }
            ?: error("Nothing to long-press shows \"$text\"; the screen shows ${texts()}.")
        node.config[SemanticsActions.OnLongClick].action?.invoke()
        idle()
    }

    /**
     * Drags the clickable element showing [text] from its end edge towards its start by [distance] px
     * (from its start edge towards its end for a negative [distance]), as a finger would.
     */
    fun swipe(text: String, distance: Float, fromCentre: Boolean = false) {
        root.measureAndLayoutForTest()
        val node = (if (fromCentre) nodesInView() else nodes()).filter { SemanticsActions.OnClick in it.config }.firstOrNull { text in textOf(it) }
            ?: error("Nothing to swipe shows \"$text\"; the screen shows ${texts()}.")
        val bounds = node.boundsInRoot
        val startX = if (fromCentre) bounds.center.x else if (distance > 0) bounds.right - 2f else bounds.left + 2f
        val y = bounds.center.y
        val view = root as View
        // One gesture: every event keeps the down's time, and each move comes a frame later.
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, startX, y, down)
        for (step in 1..10) touch(view, MotionEvent.ACTION_MOVE, startX - distance * step / 10, y, down, down + 16L * step)
        touch(view, MotionEvent.ACTION_UP, startX - distance, y, down, down + 176L)
    }

    /**
     * Presses the element showing [text] (or described so) with a finger for [millis] ms (real and looper time),
     * then slides it by [dx], [dy] px and lifts it: the voice message's record button.
     */
    fun press(text: String, millis: Long, dx: Float = 0f, dy: Float = 0f) {
        root.measureAndLayoutForTest()
        val node = nodes().firstOrNull { text in textOf(it) || text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            ?: error("Nothing to press shows \"$text\"; the screen shows ${texts()}.")
        val centre = node.boundsInRoot.center
        val view = root as View
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, centre.x, centre.y, down)
        repeat((millis / 25).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            Thread.sleep(25)
        }
        for (step in 1..10) touch(view, MotionEvent.ACTION_MOVE, centre.x + dx * step / 10, centre.y + dy * step / 10, down, SystemClock.uptimeMillis())
        touch(view, MotionEvent.ACTION_UP, centre.x + dx, centre.y + dy, down, SystemClock.uptimeMillis())
    }

    // --- music
    /** Touches the [nth] clickable element right of the last one showing [text], in its row: an icon with no label (the music sheet's save and share). */
    fun tapRightOf(text: String, nth: Int) {
        root.measureAndLayoutForTest()
        val anchor = nodes().lastOrNull { text in textOf(it) }?.boundsInRoot ?: error("Nothing shows \"$text\"; the screen shows ${texts()}.")
        val node = nodes().filter { SemanticsActions.OnClick in it.config }
            .filter { it.boundsInRoot.left >= anchor.right && it.boundsInRoot.center.y in anchor.top..anchor.bottom + anchor.height }
            .sortedBy { it.boundsInRoot.left }.getOrNull(nth - 1) ?: error("No clickable #$nth right of \"$text\".")
        val center = node.boundsInRoot.center
        touch(root as View, MotionEvent.ACTION_DOWN, center.x, center.y)
        touch(root as View, MotionEvent.ACTION_UP, center.x, center.y)
    }
    // --- end of music

    /** The nodes whose centre lies in the window: not those of a page moved out of view (a neighbouring page of a swipe). */
    fun nodesInView(): List<SemanticsNode> {
        val window = root.semanticsOwner.rootSemanticsNode.boundsInRoot
        return nodes().filter { window.contains(it.boundsInRoot.center) }
    }

    /** The texts of [nodesInView], each once. */
    fun textsInView(): List<String> = nodesInView().flatMap(::textOf).distinct()

    /** The same gesture as [swipe], from the middle of the element showing [text]: it moves what lies under the element (a page) rather than the element. */
    fun drag(text: String, distance: Float) = swipe(text, distance, fromCentre = true)

    /** Replaces the text of the field labelled [label] (the first field, for an empty label) with [value]. */
    fun type(label: String, value: String) {
        val node = nodes().firstOrNull { SemanticsActions.SetText in it.config && (label.isEmpty() || label in textOf(it)) }
            ?: error("No field is labelled \"$label\"; the screen shows ${texts()}.")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
        idle()
    }

    /** Scrolls the first scrollable element by [distance] px through its scroll action (a reversed list, such as a chat's timeline, towards its older items for a positive one). */
    fun scroll(distance: Float) {
        val node = nodes().firstOrNull { SemanticsActions.ScrollBy in it.config } ?: error("Nothing scrolls; the screen shows ${texts()}.")
        node.config[SemanticsActions.ScrollBy].action?.invoke(0f, distance)
        idle()
    }

    fun back() {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Ends the compositions of the screen and of its open windows (dialogs) and lets their last frames run. Robolectric resets the main looper
     * between tests: a frame that a composition still waits for then (a late state change, a lazy list's
     * prefetch) never comes, and the compositions of the tests run after it in the same JVM stall.
     */
    fun close() {
        fun composeViews(view: View): List<AbstractComposeView> = when (view) {
            is AbstractComposeView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        (windowViews() + activity.window.decorView).flatMap(::composeViews).forEach { it.disposeComposition() }
        settle()
    }

    fun screenshot(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Answers the app's pending image pick with the image [png], as a picker would with the image the
     * user chose; returns the pick's request.
     */
    fun pick(png: ByteArray): Intent {
        val request = checkNotNull(shadowOf(activity).nextStartedActivityForResult) { "The app asks for no image." }
        val uri = Uri.parse("content://picked/${png.contentHashCode()}")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        return request.intent
    }

    private fun textOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long = SystemClock.uptimeMillis(), eventTime: Long = downTime) {
        val event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    /**
     * Compose's main dispatcher is one per process; Robolectric empties the main looper between tests, and with it
     * a dispatch that the dispatcher posted there late in the test before (a state change from a background
     * thread). The dispatcher then counts that post as pending for good, and no composition gets a frame
     * again: the app shows nothing. Posts it anew.
     */
    private fun resumeComposeDispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        synchronized(field("lock").get(dispatcher)) {
            if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) (field("handler").get(dispatcher) as Handler).post(callback as Runnable)
            if (field("scheduledFrameDispatch").getBoolean(dispatcher)) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
    }

    // The root views of the app's open windows, oldest first (the window manager's own list).
    private fun windowViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.filterIsInstance<View>()
    }

    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }
}
