// Stand-in for the app's backend API server (the host behind DataModules' BASE_URL, which the
// system property zenbebex.baseUrl points here) and for the servers behind the Firebase stand-ins:
// a small HTTP server on 127.0.0.1 with an in-memory store. It serves every endpoint of ZenbebexApi
// under api/ (with a bearer ID token) and unauthorizedApi/, the sign-in endpoints under auth/ and
// the stored files under storage/. Errors come as the app parses them: {status, detail, message}.
package zenbebex.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLConnection
import java.time.LocalDate
import java.time.Period
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StubServer private constructor(private val http: HttpServer) {

    /**
     * The base URL to set as zenbebex.baseUrl, with its trailing "/".
     */
    val url: String = "http://127.0.0.1:${http.address.port}/"

    /**
     * A registered user: the sign-in account and everything the app stored for it. The user data
     * (email, fullname, country, phone, address, notificationSettings), pets, records and photos
     * are kept as the JSON the app sent.
     */
    private class Account(val uid: String, val email: String, val password: String, val user: JsonObject) {
        var displayName: String? = user.str("fullname")
        val pets = LinkedHashMap<String, JsonObject>()
        val records = LinkedHashMap<String, JsonObject>()
        val photos = ArrayList<JsonObject>()
    }

    private class HttpError(val status: Int, val detail: String, message: String) : Exception(message)

    private class Reply(val status: Int, val bytes: ByteArray, val type: String = "application/json")

    private val gson = Gson()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val idTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val files = ConcurrentHashMap<String, ByteArray>()

    // A record marked given -> the follow-up record that marking created; undoing removes it again.
    private val followUps = HashMap<String, String>()

    init {
        // No executor is set, so requests are handled one at a time on the server's own thread.
        http.createContext("/") { handle(it) }
        http.start()
    }

    fun stop() = http.stop(0)

    /**
     * Makes the user's ID tokens unknown (the next API call answers 403), and with
     * refreshTokensToo also its refresh tokens, so that getting a new ID token fails as well.
     */
    fun revokeTokens(uid: String, refreshTokensToo: Boolean) {
        idTokens.values.removeIf { it == uid }
        if (refreshTokensToo) refreshTokens.values.removeIf { it == uid }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.path.trim('/')
            val body = ex.requestBody.use { it.readBytes() }
            if (path.startsWith("storage/")) storage(ex.requestMethod, path.removePrefix("storage/"), body)
            else Reply(200, gson.toJson(route(ex, path, String(body))).toByteArray())
        } catch (e: HttpError) {
            error(e.status, e.detail, e.message)
        } catch (e: Exception) {
            error(500, "Internal Server Error", e.toString())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun error(status: Int, detail: String, message: String?) =
        Reply(status, gson.toJson(mapOf("status" to status, "detail" to detail, "message" to message)).toByteArray())

    private fun storage(method: String, name: String, body: ByteArray): Reply =
        if (method == "PUT") {
            files[name] = body
            Reply(200, "{}".toByteArray())
        } else {
            val bytes = files[name] ?: throw HttpError(404, "Not Found", "No file $name")
            Reply(200, bytes, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
        }

    private fun route(ex: HttpExchange, path: String, body: String): Any {
        val method = ex.requestMethod
        if (method == "POST" && path == "unauthorizedApi/user/register") {
            val b = json(body)
            val account = register(b.str("email"), b.str("password"), b.str("fullname"))
            return JsonObject().apply { addProperty("uid", account.uid) }
        }
        if (method == "POST" && path.startsWith("auth/")) return auth(path.removePrefix("auth/"), json(body))
        if (!path.startsWith("api/")) throw HttpError(404, "Not Found", "No endpoint $method /$path")
        val uid = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { idTokens[it] }
        val account = uid?.let { accounts[it] } ?: throw HttpError(403, "Forbidden", "Missing or invalid ID token")
        return api(account, "$method ${path.removePrefix("api/")}", body)
    }

    /**
     * The sign-in side used by the Firebase stand-ins. Refusals carry an error code in detail.
     */
    private fun auth(action: String, b: JsonObject): Any = when (action) {
        "signUp" -> session(register(b.str("email"), b.str("password"), null))
        "signIn" -> session(
            accounts.values.firstOrNull { it.email.equals(b.str("email"), true) && it.password == b.str("password") }
                ?: throw HttpError(400, "INVALID_LOGIN_CREDENTIALS", "The e-mail address or the password is wrong")
        )
        "refresh" -> {
            val uid = b.str("refreshToken")?.let { refreshTokens[it] }
                ?: throw HttpError(400, "TOKEN_EXPIRED", "The sign-in has expired, please sign in again")
            JsonObject().apply { addProperty("idToken", newToken(idTokens, uid)) }
        }
        "resetPassword" -> JsonObject().also {
            if (accounts.values.none { it.email.equals(b.str("email"), true) })
                throw HttpError(400, "EMAIL_NOT_FOUND", "There is no account with this e-mail address")
        }
        "profile" -> JsonObject().also {
            val uid = b.str("idToken")?.let { idTokens[it] }
                ?: throw HttpError(400, "INVALID_ID_TOKEN", "The sign-in has expired, please sign in again")
            accounts.getValue(uid).displayName = b.str("displayName")
        }
        else -> throw HttpError(404, "Not Found", "No endpoint auth/$action")
    }

    private fun register(email: String?, password: String?, fullname: String?): Account {
        if (email == null || password == null) throw HttpError(400, "Bad Request", "E-mail and password are required")
        if (accounts.values.any { it.email.equals(email, true) })
            throw HttpError(400, "Bad Request", "The e-mail address is already in use by another account")
        val user = JsonObject().apply {
            addProperty("email", email)
            addProperty("fullname", fullname)
        }
        return Account(newId(), email, password, user).also { accounts[it.uid] = it }
    }

    private fun session(account: Account) = JsonObject().apply {
        addProperty("uid", account.uid)
        addProperty("displayName", account.displayName)
        addProperty("idToken", newToken(idTokens, account.uid))
        addProperty("refreshToken", newToken(refreshTokens, account.uid))
    }

    private fun newToken(tokens: MutableMap<String, String>, uid: String) = newId().also { tokens[it] = uid }

    /**
     * key is "METHOD path" without the api/ prefix; "*" in a pattern takes one path segment.
     */
    private fun api(a: Account, key: String, body: String): Any {
        var g = listOf<String>()
        fun on(pattern: String): Boolean {
            val match = Regex(pattern.replace("*", "([^/]+)")).matchEntire(key) ?: return false
            g = match.groupValues.drop(1)
            return true
        }
        val done = JsonObject()
        return when {
            on("GET user/*") -> data(user(a, g[0]).user)
            on("PATCH user/owner-data/*") -> done.also {
                val data = user(a, g[0]).user
                json(body).entrySet().forEach { (k, v) -> data.add(k, v) }
            }
            on("DELETE user/*") -> done.also {
                accounts.remove(user(a, g[0]).uid)
                revokeTokens(a.uid, true)
            }
            on("PATCH user/notifications/token/*") -> done.also {
                settings(user(a, g[0])).add("token", json(body)["token"])
            }
            on("PATCH user/notifications/(on|off|email-on|email-off)/*") -> done.also {
                val flag = if (g[0].startsWith("email")) "isEmailOn" else "isOn"
                settings(user(a, g[1])).addProperty(flag, g[0].endsWith("on"))
            }

            on("GET pets/*") -> data(JsonArray().apply { user(a, g[0]).pets.values.forEach { add(petOut(a, it)) } })
            on("POST pets/add/*") -> {
                user(a, g[0])
                val entity = json(body)
                entity.remove("nextTreatment")
                val id = newId()
                entity.addProperty("id", id)
                a.pets[id] = entity
                data(JsonPrimitive(id))
            }
            on("PATCH pets/update/*") -> done.also {
                user(a, g[0])
                val entity = json(body)
                entity.remove("nextTreatment")
                a.pets[pet(a, entity.str("id")).str("id")!!] = entity
            }
            on("POST pets/delete/*") -> done.also {
                user(a, g[0])
                val id = pet(a, json(body).str("petId")).str("id")
                a.pets.remove(id)
                a.records.values.filter { it.str("petId") == id }.forEach { remove(a, it) }
            }

            on("GET medical-history/*/*") -> data(JsonArray().apply {
                pet(a, g[0])
                a.records.values.filter { it.str("petId") == g[0] && it.str("type") == g[1] }.forEach { add(it) }
            })
            on("POST medical-history/add/*/*") -> {
                user(a, g[0])
                pet(a, g[1])
                val record = store(a, json(body), g[0], g[1])
                JsonObject().apply { add("uid", record["id"]) }
            }
            on("PATCH medical-history/update/*") -> done.also {
                val b = json(body)
                val record = record(a, g[0], b.str("id"))
                b.entrySet().forEach { (k, v) -> record.add(k, v) }
            }
            on("POST medical-history/delete/*") -> done.also { remove(a, record(a, g[0], json(body).str("id"))) }
            on("POST medical-history/(given|ASIT-given)/*/*") -> done.also {
                given(a, record(a, g[1], json(body).str("recordId")))
            }
            on("POST medical-history/(cancel|ASIT-cancel)/*/*") -> done.also {
                cancel(a, record(a, g[1], json(body).str("recordId")))
            }
            on("POST medical-history/ASIT-start/*/*/*") -> done.also {
                user(a, g[0])
                pet(a, g[1])
                val start = json(body).str("startDate")
                val record = JsonObject().apply {
                    addProperty("type", g[2])
                    addProperty("startDate", start)
                    addProperty("isCured", 0)
                }
                if (start != null) step(record)?.let { record.addProperty("nextDate", plus(start, it)) }
                store(a, record, g[0], g[1])
            }
            on("POST medical-history/ASIT-delete/*") -> done.also {
                pet(a, g[0])
                // The whole course: every record of the pet with the body's ASIT type.
                val type = json(body).str("type")
                a.records.values.filter { it.str("petId") == g[0] && it.str("type") == type }.forEach { remove(a, it) }
            }

            on("GET calendar/*") -> data(JsonArray().apply {
                upcoming(user(a, g[0])).forEach { record ->
                    add(record.deepCopy().apply { add("pet", a.pets[record.str("petId")]) })
                }
            })

            on("GET photo-album/*") -> data(JsonObject().apply {
                add("photos", JsonArray().apply { user(a, g[0]).photos.forEach { add(it) } })
            })
            on("POST photo-album/add/*") -> done.also { user(a, g[0]).photos.add(json(body)) }
            on("POST photo-album/delete/*") -> done.also {
                val id = json(body).str("id")
                if (!user(a, g[0]).photos.removeIf { it.str("id") == id })
                    throw HttpError(404, "Not Found", "Photo $id not found")
            }
            else -> throw HttpError(404, "Not Found", "No endpoint $key")
        }
    }

    private fun json(body: String): JsonObject = gson.fromJson(body, JsonObject::class.java) ?: JsonObject()

    private fun data(value: JsonElement) = JsonObject().apply { add("data", value) }

    private fun user(a: Account, userId: String): Account {
        val user = accounts[userId] ?: throw HttpError(404, "Not Found", "User $userId not found")
        if (user !== a) throw HttpError(403, "Forbidden", "The ID token is not this user's")
        return user
    }

    private fun settings(a: Account): JsonObject =
        a.user.getAsJsonObject("notificationSettings")
            ?: JsonObject().also { a.user.add("notificationSettings", it) }

    private fun pet(a: Account, petId: String?): JsonObject =
        petId?.let { a.pets[it] } ?: throw HttpError(404, "Not Found", "Pet $petId not found")

    private fun record(a: Account, petId: String, id: String?): JsonObject {
        pet(a, petId)
        return id?.let { a.records[it] }?.takeIf { it.str("petId") == petId }
            ?: throw HttpError(404, "Not Found", "Medical record $id not found")
    }

    private fun store(a: Account, record: JsonObject, userId: String?, petId: String?): JsonObject {
        val id = newId()
        record.addProperty("id", id)
        record.addProperty("userId", userId)
        record.addProperty("petId", petId)
        a.records[id] = record
        return record
    }

    private fun remove(a: Account, record: JsonObject) {
        a.records.remove(record.str("id"))
        followUps.remove(record.str("id"))
    }

    /**
     * The treatments still to give, of all the user's pets: records of the types with a given
     * mark (all but the disease types) that have a date and are not marked given. The record's
     * startDate is the date of the treatment, as NextTreatmentMapper reads it.
     */
    private fun upcoming(a: Account) = a.records.values.filter {
        !it.str("type").orEmpty().startsWith("Disease") && it.int("isCured") != 1 && it.str("startDate") != null
    }

    private fun petOut(a: Account, pet: JsonObject) = pet.deepCopy().apply {
        upcoming(a).filter { it.str("petId") == pet.str("id") }
            .minByOrNull { it.str("startDate")!! }
            ?.let { add("nextTreatment", it) }
    }

    /**
     * Marks the record given and, when its interval gives a next date, adds the next treatment as
     * a new record: an ASIT injection on the record's nextDate (its next injection date), any
     * other type at startDate plus the interval unless that passes the therapy's end (nextDate).
     */
    private fun given(a: Account, record: JsonObject) {
        if (record.int("isCured") == 1) return
        record.addProperty("isCured", 1)
        val start = record.str("startDate") ?: return
        val step = step(record) ?: return
        val asit = record.str("type").orEmpty().endsWith("ASIT")
        val next = if (asit) record.str("nextDate") ?: plus(start, step) else plus(start, step)
        if (!asit && record.str("nextDate")?.let { next > it } == true) return
        val followUp = record.deepCopy().apply {
            remove("file")
            addProperty("startDate", next)
            addProperty("isCured", 0)
            if (asit) addProperty("nextDate", plus(next, step))
        }
        store(a, followUp, record.str("userId"), record.str("petId"))
        followUps[record.str("id")!!] = followUp.str("id")!!
    }

    private fun cancel(a: Account, record: JsonObject) {
        record.addProperty("isCured", 0)
        val followUp = followUps.remove(record.str("id"))?.let { a.records[it] } ?: return
        if (followUp.int("isCured") != 1) remove(a, followUp)
    }

    /**
     * The time between two treatments. ASIT: weekly injections while starting, monthly refills.
     * Others by their interval key (data/treatment/interval); 1_DAY, 2_DAY and 3_DAY are one, two
     * or three times a day, so the next treatment is the next day. A free-text interval
     * ("OTHER#...") or none gives no next date.
     */
    private fun step(record: JsonObject): Period? = when (record.str("type")) {
        "AllergyStarterASIT" -> Period.ofWeeks(1)
        "AllergyRefilASIT" -> Period.ofMonths(1)
        else -> when (record.str("interval")) {
            "1_DAY", "2_DAY", "3_DAY" -> Period.ofDays(1)
            "EVERY_OTHER_DAY" -> Period.ofDays(2)
            "1_WEEK" -> Period.ofWeeks(1)
            "EVERY_2_WEEKS" -> Period.ofWeeks(2)
            "1_MONTH" -> Period.ofMonths(1)
            "2_MONTH" -> Period.ofMonths(2)
            "3_MONTH" -> Period.ofMonths(3)
            "6_MONTHS", "2_x_YEAR" -> Period.ofMonths(6)
            "1_YEAR" -> Period.ofYears(1)
            "2_YEARS" -> Period.ofYears(2)
            "3_YEARS" -> Period.ofYears(3)
            else -> null
        }
    }

    // Dates travel as "yyyy-MM-dd" (DateFormatter's server format).
    private fun plus(date: String, step: Period) = LocalDate.parse(date).plus(step).toString()

    private fun newId() = UUID.randomUUID().toString()

    companion object {

        /**
         * Starts a server on 127.0.0.1; port 0 takes a free port.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StubServer =
            StubServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0))

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8787)
            println("Stand-in server at ${server.url} (run the app with -Dzenbebex.baseUrl=${server.url})")
            Thread.currentThread().join()
        }
    }
}

private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

private fun JsonObject.int(key: String): Int? = get(key)?.takeUnless { it.isJsonNull }?.asInt
