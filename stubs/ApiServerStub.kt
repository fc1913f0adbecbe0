// A stand-in for the remote API server, which cannot be reached from here, and for the
// third-party system behind its passthrough. It is not that server: it serves only the three calls
// that the library's API jobs make, computing each answer from the request, on 127.0.0.1.
package dev.merge.client.stubs

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

private val mapper = ObjectMapper()

// The fields that each served call requires to be non-blank.
private val REQUIRED = mapOf(
    "POST /api/ats/v1/generate-key" to listOf("name"),
    "POST /api/ats/v1/link-token" to listOf("end_user_email_address", "end_user_organization_name", "end_user_origin_id"),
    "POST /api/accounting/v1/passthrough" to listOf("method", "path")
)

/** Starts the stand-in on [port] of 127.0.0.1 (0 takes a free one). */
fun startApiServerStub(port: Int): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = try { answer(exchange) } catch (e: JsonProcessingException) { 400 to error("The body is not JSON.") }
            val bytes = mapper.writeValueAsBytes(body)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

private fun error(detail: String) = mapOf("detail" to detail)

private fun answer(exchange: HttpExchange): Pair<Int, Any?> {
    val route = "${exchange.requestMethod} ${exchange.requestURI.path}"
    val required = REQUIRED[route] ?: return 404 to error("Not found.")
    val headers = exchange.requestHeaders
    val authorization = headers.getFirst("Authorization").orEmpty()
    if (!authorization.startsWith("Bearer ") || authorization.removePrefix("Bearer ").isBlank()) {
        return 401 to error("Authentication credentials were not provided.")
    }
    if (route.endsWith("/passthrough") && headers.getFirst("X-Account-Token").isNullOrBlank()) {
        return 401 to error("The X-Account-Token header is missing.")
    }
    val body = mapper.readTree(exchange.requestBody)
    fun text(field: String) = body.path(field).asText()
    val missing = required.filter { text(it).isBlank() }
    if (missing.isNotEmpty()) return 400 to error("Required: ${missing.joinToString()}")
    return 200 to when {
        route.endsWith("/generate-key") -> mapOf("name" to text("name"), "key" to UUID.randomUUID().toString())
        route.endsWith("/link-token") -> mapOf("link_token" to UUID.randomUUID().toString())
        else -> {
            // The third party's answer is the data it was sent, parsed when it is JSON.
            val data = body.get("data")
            val response = if (data != null && data.isTextual) {
                try { mapper.readTree(data.asText()) } catch (e: JsonProcessingException) { data }
            } else data
            mapOf("method" to text("method"), "path" to text("path"), "status" to 200, "response" to response)
        }
    }
}

/** Takes the port to listen on, 8080 when none is given. */
fun main(args: Array<String>) {
    val server = startApiServerStub(args.firstOrNull()?.toInt() ?: 8080)
    println("API server stand-in listening on http://127.0.0.1:${server.address.port}")
}
