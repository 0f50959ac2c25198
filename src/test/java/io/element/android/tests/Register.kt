package io.element.android.tests

import stubs.accountserver.AccountServer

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
