/*
 * Stand-in for the fortune API and result servers, on the JDK's HTTP server, for the tests and the
 * start. It serves the catalogue in stubs/api/contents_info.json and answers pre-result and result
 * requests with a text made from the menu's title and the posted names; it tells no fortunes.
 */
package jp.co.jalralio.etuko

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class FortuneApiStub : AutoCloseable {
    private val catalogue = File("stubs/api/contents_info.json").readText()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** What the app's etuko.api setting takes. */
    val url get() = "http://127.0.0.1:" + server.address.port

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val title = Regex("\"itemcd\": \"${form["itemcd"]}\", \"title\": \"([^\"]*)\"").find(catalogue)?.groupValues?.get(1)
        val names = form["lastNameKana"] + " " + form["firstNameKana"] + "さん" +
                (if (form["targetLastNameKana"].isNullOrEmpty()) "" else "と" + form["targetLastNameKana"] + " " + form["targetFirstNameKana"] + "さん")
        val (status, body) = when {
            exchange.requestHeaders.getFirst("Authorization")?.startsWith("Basic ") != true -> 401 to "unauthorized"
            exchange.requestMethod == "GET" && path == "/external_getsugaku/MTO/contents_info" -> 200 to catalogue
            exchange.requestMethod != "POST" || title == null -> 404 to "not found"
            path == "/external_getsugaku/MTO/${form["itemcd"]}/preresult" -> 200 to "「$title」で${names}を霊視します。"
            path == "/webapi/pbmuto/SenpoResult" -> 200 to "「$title」${names}の鑑定結果です。"
            else -> 404 to "not found"
        }
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
