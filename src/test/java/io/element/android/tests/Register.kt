package io.element.android.tests

import io.element.android.x.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

/** Starts the account server stand-in and the app (MainActivity) against it, runs [test] on its screen, then stops the server. */
fun withApp(test: Screen.(AccountServer) -> Unit) = withActivity { server, _ -> test(server) }

/** As [withApp], handing [test] the activity's controller too: to stop, recreate or save the activity, or send it an intent. */
fun withActivity(test: Screen.(AccountServer, ActivityController<MainActivity>) -> Unit) {
    val server = AccountServer()
    server.start()
    System.setProperty("larpgram.account.baseUrl", server.baseUrl)
    try {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen(controller.get()).also { it.settle() }.test(server, controller)
    } finally {
        server.stop()
    }
}

/** Runs [action], then lets the screen settle. */
fun Screen.step(action: Screen.() -> Unit) {
    action()
    settle()
}

/** Registers [name] from the sign-in screen's start, with the code [server] mails, as a user would. */
fun Screen.register(server: AccountServer, name: String) {
    step { tap("Start messaging") }
    step { tap("Register") }
    type("Username", name)
    type("Email", "$name@example.com")
    type("Password", "secret-pass-1")
    type("Repeat password", "secret-pass-1")
    step { tap("Continue") }
    step { type("", server.outbox.last().code) }
}

/** Registers `<prefix>_ann`, who accepts `<prefix>_bob`'s invitation to the room [name] and opens it; gives the room's id. */
fun Screen.openInvitedRoom(server: AccountServer, prefix: String, name: String): String {
    register(server, "${prefix}_ann")
    Homeserver.issue("${prefix}_bob", "phone")
    val roomId = Homeserver.createRoom("@${prefix}_bob:localhost", name, null, false, false, false, null, listOf("@${prefix}_ann:localhost"))
    settle()
    step { tap("Accept") }
    step { tap(name) }
    return roomId
}
