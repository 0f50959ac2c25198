package io.element.android.x.start

import android.content.Intent
import android.net.Uri
import io.element.android.tests.Screen
import io.element.android.x.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start: runs [StartLauncher] (MainActivity under Robolectric, with the account server's
 * stand-in on this machine) and exits with its result. Steps come from the system property
 * `start.steps`, separated by `;`: `tap:<text>`, `type:<field label>=<text>`, `back`, `wait:<ms>`,
 * `open:<uri>` (the running activity receives a VIEW intent of that uri, as from a tapped link).
 * Typing `@mail` types the code of the last mail the account server sent, as a user reading it would.
 */
fun main() {
    val result = JUnitCore.runClasses(StartLauncher::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Starts the app, prints the screen's text and writes a screenshot at the start and after each step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class StartLauncher {
    @Test
    fun start() {
        // Started here, inside Robolectric's class loader, so that it shares the homeserver stand-in
        // with the app. It prints the mail it sends: the codes to type.
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val screen = Screen(controller.get())
            val out = File(System.getProperty("start.out") ?: "target/start")
            val steps = System.getProperty("start.steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
            screen.settle()
            show(screen, out, 0, "start")
            steps.forEachIndexed { index, step ->
                when {
                    step.startsWith("tap:") -> screen.tap(step.removePrefix("tap:"))
                    step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { (label, text) ->
                        screen.type(label, if (text == "@mail") server.outbox.last().code else text)
                    }
                    step == "back" -> screen.back()
                    step.startsWith("wait:") -> Thread.sleep(step.removePrefix("wait:").toLong())
                    step.startsWith("open:") -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("open:"))))
                    else -> error("Unknown step \"$step\": use tap:<text>, type:<label>=<text>, back, wait:<ms> or open:<uri>.")
                }
                screen.settle()
                show(screen, out, index + 1, step)
            }
        } finally {
            server.stop()
        }
    }

    private fun show(screen: Screen, out: File, index: Int, step: String) {
        val png = File(out, "%02d.png".format(index))
        screen.screenshot(png)
        println("== $index: $step")
        screen.texts().forEach { println("  $it") }
        println("  (screenshot: ${png.path})")
    }
}
