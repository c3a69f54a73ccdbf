// Stand-in plumbing shared by the Firebase stand-ins (no vendor class): how they reach the
// stand-in server (StubServer) at the base URL of the system property zenbebex.baseUrl, read on
// each call, and how their Tasks are completed off the main thread.
package zenbebex.stub

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuthException
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

internal object StubClient {

    private val gson = Gson()

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "firebase-stand-in").apply { isDaemon = true } }

    fun url(path: String) = (System.getProperty("zenbebex.baseUrl") ?: "http://127.0.0.1:8787/") + path

    /**
     * Runs block on a background thread and completes the returned Task with its result or its
     * exception. Listeners added without an executor then run on the main thread.
     */
    fun <T> call(block: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(block())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /**
     * Posts to the server's auth/ endpoints; a refusal becomes a FirebaseAuthException with the
     * server's message.
     */
    fun auth(action: String, vararg body: Pair<String, String?>): JsonObject {
        val (code, bytes) = send("POST", url("auth/$action"), gson.toJson(mapOf(*body)).toByteArray())
        val json = gson.fromJson(String(bytes), JsonObject::class.java)
        if (code != 200) throw FirebaseAuthException(json["message"].asString)
        return json
    }

    /**
     * The http URL that serves the file stored under path.
     */
    fun storageUrl(path: String) =
        url("storage/" + path.split("/").joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") })

    fun upload(path: String, bytes: ByteArray) {
        val (code, _) = send("PUT", storageUrl(path), bytes)
        if (code != 200) throw IOException("Storage answered $code for $path")
    }

    private fun send(method: String, url: String, body: ByteArray): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.doOutput = true
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return code to (stream?.use { it.readBytes() } ?: ByteArray(0))
        } finally {
            connection.disconnect()
        }
    }
}
