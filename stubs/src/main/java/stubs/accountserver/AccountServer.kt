// Stand-in for the app's account server (the one io.element.android.libraries.accountapi talks to):
// a small working HTTP server on this machine, with the JDK's com.sun.net.httpserver. It keeps
// accounts (PBKDF2-hashed passwords), sign-in / registration / password-reset / e-mail-change
// requests with their codes and tickets, QR sign-in offers, and the sessions it handed out, in
// memory; given an accounts file, the accounts are read from it at start and written to it on every
// change, so that one run registers and a later one signs in. Mail it would send goes to an outbox
// and is printed to stdout. Sessions come from a SessionIssuer, by default the Matrix homeserver
// stand-in (stubs.homeserver.Homeserver).
package stubs.accountserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import stubs.homeserver.Homeserver
import java.io.File
import java.io.PrintStream
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class AccountServer(
    private val sessions: SessionIssuer = Homeserver,
    private val resendAfterSeconds: Int = 60,
    private val codeLifetimeSeconds: Int = 600,
    private val offerLifetimeSeconds: Int = 300,
    private val clock: () -> Long = System::currentTimeMillis,
    private val out: PrintStream = System.out,
    /** Where the accounts are kept between runs (user name, e-mail, password hash); null keeps them in memory only. */
    private val accountsFile: File? = null,
) {
    data class Mail(val to: String, val subject: String, val code: String)

    /** Every mail sent, oldest first. */
    val outbox: MutableList<Mail> = CopyOnWriteArrayList()

    private class Account(val userName: String, var email: String, var passwordHash: String)

    private enum class Purpose { LOGIN, REGISTER, FORGOT, EMAIL, PASSWORD }

    private class Pending(
        val ticket: String,
        val purpose: Purpose,
        val userName: String,
        val email: String,
        var code: String,
        var expiresAt: Long,
        var resendAt: Long,
    )

    private class Offer(val code: String, val userName: String, val keyCt: String?, val expiresAt: Long, var redeemed: Boolean = false)

    private class Session(val userName: String, val deviceId: String)

    private val random = SecureRandom()
    private val accounts = mutableMapOf<String, Account>()
    private val pending = mutableMapOf<String, Pending>()
    private val offers = mutableMapOf<String, Offer>()
    private val tokens = mutableMapOf<String, Session>()
    private var server: HttpServer? = null

    /** Starts listening on [host]:[port] (0 picks a free port); returns the port. */
    fun start(port: Int = 0, host: String = "127.0.0.1"): Int {
        accountsFile?.takeIf { it.isFile }?.let { file ->
            Json.parseToJsonElement(file.readText()).jsonObject.forEach { (name, account) ->
                val fields = account.jsonObject.mapValues { it.value.jsonPrimitive.content }
                accounts[name] = Account(name, fields.getValue("email"), fields.getValue("password"))
            }
        }
        val http = HttpServer.create(InetSocketAddress(host, port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return http.address.port
    }

    val baseUrl: String get() = server!!.address.let { "http://${it.hostString}:${it.port}/" }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Reply(val status: Int, val body: JsonObject)

    private fun ok(build: MutableMap<String, JsonPrimitive>.() -> Unit = {}) =
        Reply(200, JsonObject(mutableMapOf<String, JsonPrimitive>().apply(build)))

    private fun fail(status: Int, error: String, retryAfter: Long? = null) = Reply(
        status,
        buildJsonObject {
            put("error", error)
            if (retryAfter != null) put("retry_after", retryAfter)
        },
    )

    private fun handle(exchange: HttpExchange) {
        val reply = synchronized(this) {
            try {
                route(exchange)
            } catch (e: IllegalArgumentException) {
                fail(400, "invalid_request")
            }
        }
        val bytes = reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): Reply {
        if (exchange.requestMethod != "POST") return fail(405, "method_not_allowed")
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else runCatching { Json.parseToJsonElement(text).jsonObject }
            .getOrElse { throw IllegalArgumentException(it) }
        fun field(name: String): String = requireNotNull(body[name]?.jsonPrimitive?.contentOrNull) { name }
        val path = exchange.requestURI.path.trimEnd('/')
        val session = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
        return when (path) {
            "/login/start" -> loginStart(field("login"), field("password"))
            "/login/resolve" -> accountByEmail(field("email"))?.let { ok { put("login", JsonPrimitive(it.userName)) } }
                ?: fail(404, "unknown_login")
            "/login/redeem" -> loginRedeem(field("code"), field("device_name"))
            "/code/resend" -> resend(field("ticket"))
            "/register/start" -> registerStart(field("username"), field("email"))
            "/register/finish" -> registerFinish(field("ticket"), field("code"), field("password"), field("device_name"))
            "/forgot/start" -> forgotStart(field("login"))
            "/forgot/finish" -> forgotFinish(field("ticket"), field("code"), field("password"))
            "/email/start", "/email/verify", "/offer", "/offer/status", "/logout", "/devices", "/devices/end" -> {
                session ?: return fail(401, "unauthorized")
                val token = exchange.requestHeaders.getFirst("Authorization").removePrefix("Bearer ")
                when (path) {
                    "/email/start" -> emailStart(session, field("email"))
                    "/email/verify" -> emailVerify(session, field("ticket"), field("code"))
                    "/offer" -> offer(session, body["key_ct"]?.jsonPrimitive?.contentOrNull)
                    "/offer/status" -> offerStatus(session, field("code"))
                    "/devices" -> devices(session) // devices
                    "/devices/end" -> endSession(session, field("device_id")) // devices
                    else -> {
                        tokens.remove(token)
                        ok()
                    }
                }
            }
            // --- password change
            "/password/start", "/password/verify", "/password/finish" -> {
                session ?: return fail(401, "unauthorized")
                when (path) {
                    "/password/start" -> passwordStart(session)
                    "/password/verify" -> passwordVerify(session, field("ticket"), field("code"))
                    else -> passwordFinish(session, field("ticket"), field("code"), field("password"))
                }
            }
            // --- end of password change
            // --- the account's third-party ids (the e-mail banner)
            "/account/3pid" -> {
                session ?: return fail(401, "unauthorized")
                val email = accounts.getValue(session.userName).email
                Reply(
                    200,
                    buildJsonObject {
                        put(
                            "threepids",
                            JsonArray(
                                if (email.isBlank()) emptyList() else listOf(buildJsonObject { put("medium", "email"); put("address", email) }),
                            ),
                        )
                    },
                )
            }
            // --- end of the account's third-party ids
            // --- key escrow and e-mail verification of a session
            "/password/check", "/escrow/state", "/escrow/blob", "/escrow/blob/put", "/escrow/server_key",
            "/escrow/server_key/delete", "/escrow/code", "/escrow/redeem",
            -> escrow(path, session ?: return fail(401, "unauthorized"), ::field)
            // --- end of key escrow
            else -> fail(404, "not_found")
        }
    }

    // --- password change: a code mailed to the account's address, checked, then
    // the new password (8 to 128 characters) with the same code

    private fun passwordStart(session: Session): Reply {
        val account = accounts.getValue(session.userName)
        if (account.email.isBlank()) return fail(409, "no_email")
        return send(Purpose.PASSWORD, account.userName, account.email)
    }

    private fun passwordRequest(session: Session, ticket: String) =
        pending[ticket]?.takeIf { it.purpose == Purpose.PASSWORD && it.userName == session.userName }

    private fun passwordVerify(session: Session, ticket: String, code: String): Reply {
        val request = passwordRequest(session, ticket) ?: return fail(404, "unknown_ticket")
        return checkCode(request, code) ?: ok()
    }

    private fun passwordFinish(session: Session, ticket: String, code: String, password: String): Reply {
        val request = passwordRequest(session, ticket) ?: return fail(404, "unknown_ticket")
        checkCode(request, code)?.let { return it }
        if (password.length !in 8..128) return fail(400, "weak_password")
        pending.remove(ticket)
        accounts.getValue(session.userName).passwordHash = hashPassword(password)
        saveAccounts()
        return ok()
    }
    // --- end of password change

    // --- the account's e-mail banner
    /** Drops [login]'s e-mail address, as an account made before addresses were asked would have none. */
    fun removeEmail(login: String) = synchronized(this) {
        val account = requireNotNull(accountByLogin(login)) { "No account \"$login\"." }
        account.email = ""
        saveAccounts()
    }
    // --- end of the account's e-mail banner

    // --- sign-in, registration, forgotten password

    private fun accountByLogin(login: String) =
        accounts[login.trim().removePrefix("@").substringBefore(':').lowercase()] ?: accountByEmail(login)

    private fun accountByEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    private fun loginStart(login: String, password: String): Reply {
        val account = accountByLogin(login)
        if (account == null || !checkPassword(password, account.passwordHash)) return fail(401, "invalid_credentials")
        return send(Purpose.LOGIN, account.userName, account.email)
    }

    private fun registerStart(username: String, email: String): Reply {
        val name = username.trim().lowercase()
        require(name.isNotEmpty())
        if (!EMAIL.matches(email.trim())) return fail(400, "invalid_email")
        if (accounts.containsKey(name)) return fail(409, "username_taken")
        if (accountByEmail(email) != null) return fail(409, "email_taken")
        return send(Purpose.REGISTER, name, email.trim())
    }

    private fun registerFinish(ticket: String, code: String, password: String, deviceName: String): Reply {
        val request = pending[ticket]?.takeIf { it.purpose == Purpose.REGISTER } ?: return fail(404, "unknown_ticket")
        checkCode(request, code)?.let { return it }
        // The name or address may have been taken since the code was sent.
        if (accounts.containsKey(request.userName)) return fail(409, "username_taken")
        if (accountByEmail(request.email) != null) return fail(409, "email_taken")
        pending.remove(ticket)
        accounts[request.userName] = Account(request.userName, request.email, hashPassword(password))
        saveAccounts()
        return sessionReply(request.userName, deviceName, keyCt = null)
    }

    private fun forgotStart(login: String): Reply {
        val account = accountByLogin(login) ?: return fail(404, "unknown_login")
        return send(Purpose.FORGOT, account.userName, account.email)
    }

    private fun forgotFinish(ticket: String, code: String, password: String): Reply {
        val request = pending[ticket]?.takeIf { it.purpose == Purpose.FORGOT } ?: return fail(404, "unknown_ticket")
        checkCode(request, code)?.let { return it }
        pending.remove(ticket)
        accounts.getValue(request.userName).passwordHash = hashPassword(password)
        saveAccounts()
        return ok()
    }

    /** A sign-in code from the mail, else a QR offer code. */
    private fun loginRedeem(code: String, deviceName: String): Reply {
        val request = pending.values.firstOrNull { it.purpose == Purpose.LOGIN && it.code == code }
        if (request != null) {
            pending.remove(request.ticket)
            if (clock() > request.expiresAt) return fail(410, "code_expired")
            return sessionReply(request.userName, deviceName, keyCt = null)
        }
        val offer = offers[code]?.takeIf { !it.redeemed } ?: return fail(400, "invalid_code")
        if (clock() > offer.expiresAt) return fail(410, "code_expired")
        offer.redeemed = true
        return sessionReply(offer.userName, deviceName, offer.keyCt)
    }

    private fun resend(ticket: String): Reply {
        val request = pending[ticket]?.takeIf { it.purpose != Purpose.EMAIL } ?: return fail(404, "unknown_ticket")
        waitLeft(request)?.let { return it }
        mail(request, newCode(request.purpose))
        return ok {
            put("ticket", JsonPrimitive(request.ticket))
            put("resend_after", JsonPrimitive(resendAfterSeconds))
        }
    }

    // --- signed-in session: e-mail change and QR offers

    private fun emailStart(session: Session, email: String): Reply {
        val address = email.trim()
        if (!EMAIL.matches(address)) return fail(400, "invalid_email")
        if (accounts.values.any { it.userName != session.userName && it.email.equals(address, ignoreCase = true) }) {
            return fail(409, "email_taken")
        }
        val open = pending.values.firstOrNull { it.purpose == Purpose.EMAIL && it.userName == session.userName && clock() <= it.expiresAt }
        if (open != null) {
            if (!open.email.equals(address, ignoreCase = true)) {
                // Another address waits for its code; it may be replaced once a new code could be sent.
                if (clock() < open.resendAt) return fail(409, "already_pending")
                pending.remove(open.ticket)
            } else {
                waitLeft(open)?.let { return it }
                mail(open, newCode(Purpose.EMAIL))
                return ok {
                    put("ticket", JsonPrimitive(open.ticket))
                    put("resend_after", JsonPrimitive(resendAfterSeconds))
                }
            }
        }
        return send(Purpose.EMAIL, session.userName, address)
    }

    private fun emailVerify(session: Session, ticket: String, code: String): Reply {
        val request = pending[ticket]?.takeIf { it.purpose == Purpose.EMAIL && it.userName == session.userName }
        if (request == null || clock() > request.expiresAt) return fail(404, "no_pending_change")
        if (request.code != code) return fail(400, "invalid_code")
        pending.remove(ticket)
        accounts.getValue(session.userName).email = request.email
        saveAccounts()
        return ok { put("email", JsonPrimitive(request.email)) }
    }

    private fun offer(session: Session, keyCt: String?): Reply {
        val code = token(16)
        offers[code] = Offer(code, session.userName, keyCt, clock() + offerLifetimeSeconds * 1000L)
        return ok {
            put("code", JsonPrimitive(code))
            put("expires_in", JsonPrimitive(offerLifetimeSeconds))
        }
    }

    private fun offerStatus(session: Session, code: String): Reply {
        val offer = offers[code]?.takeIf { it.userName == session.userName } ?: return fail(404, "not_found")
        val status = when {
            offer.redeemed -> "redeemed"
            clock() > offer.expiresAt -> "expired"
            else -> "pending"
        }
        return ok { put("status", JsonPrimitive(status)) }
    }

    // --- devices: each redeemed sign-in is a device of its account, listed while
    // its access token works; ending one drops its token.

    private val deviceNames = mutableMapOf<String, String>()

    private fun devices(session: Session): Reply = Reply(
        200,
        buildJsonObject {
            put(
                "devices",
                JsonArray(
                    tokens.values.filter { it.userName == session.userName }.map { it.deviceId }.distinct().map { deviceId ->
                        buildJsonObject {
                            put("device_id", deviceId)
                            deviceNames[deviceId]?.let { put("device_name", it) }
                        }
                    },
                ),
            )
        },
    )

    private fun endSession(session: Session, deviceId: String): Reply {
        val ended = tokens.entries.filter { it.value.userName == session.userName && it.value.deviceId == deviceId }
        if (ended.isEmpty()) return fail(404, "unknown_device")
        ended.forEach { tokens.remove(it.key) }
        return ok()
    }

    // --- end of devices

    private fun saveAccounts() {
        val file = accountsFile ?: return
        val json = buildJsonObject {
            accounts.values.forEach { account ->
                put(
                    account.userName,
                    buildJsonObject {
                        put("email", account.email)
                        put("password", account.passwordHash)
                    },
                )
            }
        }
        file.parentFile?.mkdirs()
        file.writeText(json.toString())
    }

    // --- codes, tickets, mail, sessions

    private fun send(purpose: Purpose, userName: String, email: String): Reply {
        val request = Pending(token(16), purpose, userName, email, "", 0, 0)
        pending[request.ticket] = request
        mail(request, newCode(purpose))
        return ok {
            put("ticket", JsonPrimitive(request.ticket))
            put("resend_after", JsonPrimitive(resendAfterSeconds))
        }
    }

    private fun mail(request: Pending, code: String) {
        request.code = code
        request.expiresAt = clock() + codeLifetimeSeconds * 1000L
        request.resendAt = clock() + resendAfterSeconds * 1000L
        val subject = when (request.purpose) {
            Purpose.LOGIN -> "Your sign-in code"
            Purpose.REGISTER -> "Confirm your new account"
            Purpose.FORGOT -> "Reset your password"
            Purpose.EMAIL -> "Confirm your new e-mail address"
            Purpose.PASSWORD -> "Change your password" // password change
        }
        val mail = Mail(request.email, subject, code)
        outbox += mail
        out.println("[account-server outbox] to=${mail.to} subject=\"${mail.subject}\" code=${mail.code}")
    }

    private fun waitLeft(request: Pending): Reply? {
        val left = request.resendAt - clock()
        return if (left > 0) fail(429, "wait_required", retryAfter = (left + 999) / 1000) else null
    }

    private fun checkCode(request: Pending, code: String): Reply? = when {
        clock() > request.expiresAt -> fail(410, "code_expired")
        request.code != code -> fail(400, "invalid_code")
        else -> null
    }

    /** Six digits; sign-in codes are redeemed by the code alone, so no two open ones are equal. */
    private fun newCode(purpose: Purpose): String {
        while (true) {
            val code = "%06d".format(random.nextInt(1_000_000))
            if (purpose != Purpose.LOGIN || pending.values.none { it.purpose == Purpose.LOGIN && it.code == code }) return code
        }
    }

    private fun sessionReply(userName: String, deviceName: String, keyCt: String?): Reply {
        val issued = sessions.issue(userName, deviceName)
        tokens[issued.accessToken] = Session(userName, issued.deviceId)
        deviceNames[issued.deviceId] = deviceName // devices
        return ok {
            put("user_id", JsonPrimitive(issued.userId))
            put("device_id", JsonPrimitive(issued.deviceId))
            put("access_token", JsonPrimitive(issued.accessToken))
            if (keyCt != null) put("key_ct", JsonPrimitive(keyCt))
        }
    }

    private fun token(bytes: Int): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also(random::nextBytes))

    // --- passwords: PBKDF2-HMAC-SHA256, "iterations:salt:hash" in Base64

    private fun hashPassword(password: String, salt: ByteArray = ByteArray(16).also(random::nextBytes)): String {
        val hash = pbkdf2(password, salt, ITERATIONS)
        val b64 = Base64.getEncoder()
        return "$ITERATIONS:${b64.encodeToString(salt)}:${b64.encodeToString(hash)}"
    }

    private fun checkPassword(password: String, stored: String): Boolean {
        val (iterations, salt, hash) = stored.split(':')
        val b64 = Base64.getDecoder()
        return MessageDigest.isEqual(pbkdf2(password, b64.decode(salt), iterations.toInt()), b64.decode(hash))
    }

    private fun pbkdf2(password: String, salt: ByteArray, iterations: Int): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, iterations, 256))
            .encoded

    // --- key escrow and e-mail verification of a session: per account, the
    // recovery key locked with the account password (a blob the server can't open), and, while the
    // user opts in, the recovery key itself, which an e-mailed code gives back to a new session.

    private class Escrow(var blob: Map<String, String>? = null, var serverKey: String? = null)

    private class EscrowCode(val code: String, val expiresAt: Long, val resendAt: Long, var attemptsLeft: Int)

    private val escrows = mutableMapOf<String, Escrow>()
    private val escrowCodes = mutableMapOf<String, EscrowCode>()

    private fun escrow(path: String, session: Session, field: (String) -> String): Reply {
        val escrow = escrows.getOrPut(session.userName) { Escrow() }
        return when (path) {
            "/password/check" ->
                if (checkPassword(field("password"), accounts.getValue(session.userName).passwordHash)) ok() else fail(403, "invalid_password")
            "/escrow/state" -> Reply(
                200,
                buildJsonObject {
                    put("has_locked_key", escrow.blob != null)
                    put("has_server_key", escrow.serverKey != null)
                    put("server_key_opt_in", escrow.serverKey != null)
                },
            )
            "/escrow/blob" -> escrow.blob
                ?.let { blob -> Reply(200, buildJsonObject { put("blob", JsonObject(blob.mapValues { JsonPrimitive(it.value) })) }) }
                ?: fail(404, "not_found")
            "/escrow/blob/put" -> {
                escrow.blob = listOf("salt", "nonce", "ciphertext").associateWith(field)
                ok()
            }
            "/escrow/server_key" -> {
                escrow.serverKey = field("recovery_key")
                ok()
            }
            "/escrow/server_key/delete" -> {
                escrow.serverKey = null
                escrowCodes.remove(session.userName)
                ok()
            }
            "/escrow/code" -> {
                val email = accounts[session.userName]?.email?.takeIf { it.isNotBlank() } ?: return fail(404, "no_email")
                if (escrow.serverKey == null) return fail(404, "no_server_key")
                val open = escrowCodes[session.userName]
                if (open != null && clock() < open.resendAt) return fail(429, "wait_required", retryAfter = (open.resendAt - clock() + 999) / 1000)
                val code = newCode(Purpose.EMAIL)
                escrowCodes[session.userName] = EscrowCode(code, clock() + codeLifetimeSeconds * 1000L, clock() + resendAfterSeconds * 1000L, 5)
                val mail = Mail(email, "Verify your new session", code)
                outbox += mail
                out.println("[account-server outbox] to=${mail.to} subject=\"${mail.subject}\" code=${mail.code}")
                ok { put("masked_email", JsonPrimitive(email.replace(Regex("(?<=^.)[^@]*"), "***"))) }
            }
            else -> {
                val open = escrowCodes[session.userName] ?: return fail(404, "no_code")
                val serverKey = escrow.serverKey ?: return fail(404, "no_server_key")
                when {
                    clock() > open.expiresAt -> fail(410, "code_expired")
                    open.attemptsLeft <= 0 -> fail(429, "too_many_attempts")
                    open.code != field("code") -> {
                        open.attemptsLeft--
                        Reply(400, buildJsonObject { put("error", "invalid_code"); put("attempts_left", open.attemptsLeft) })
                    }
                    else -> {
                        escrowCodes.remove(session.userName)
                        ok { put("recovery_key", JsonPrimitive(serverKey)) }
                    }
                }
            }
        }
    }
    // --- end of key escrow

    companion object {
        private const val ITERATIONS = 20_000
        private val EMAIL = Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]{2,}$")
    }
}

/** Runs the stand-in until the process ends: port from the first argument, else 8480. */
fun main(args: Array<String>) {
    val server = AccountServer()
    val port = server.start(args.firstOrNull()?.toInt() ?: 8480)
    println("Account server stand-in listening on http://127.0.0.1:$port/")
}
