/*
 * Sends every JSON call of the *Api subclasses through one ktor client that writes and reads
 * bodies with the ObjectMapper passed in. A subclass hands jsonRequest a RequestConfig, a body and
 * the names of the auth schemes its call uses; jsonRequest joins baseUrl and path, adds headers,
 * query values and whichever stored credentials those names find, then sends the body as JSON. The
 * setters fill the shared authHeaders map, so they must run before a call for its credential to go
 * out, and calling one again replaces that scheme's value for later calls.
 */
package dev.merge.client.shared

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.jackson.JacksonConverter
import io.ktor.util.reflect.typeInfo

/**
 * Base of every *Api class: one ktor HttpClient that reads and writes JSON through [json], and
 * the credentials that each call's auth schemes name.
 */
open class ApiClient(
    private val baseUrl: String,
    httpClientEngine: HttpClientEngine?,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)?,
    json: ObjectMapper
) {
    /**
     * The caller's httpClientConfig runs last, after the JSON converter is installed, so it can
     * add plugins or change expectSuccess.
     */
    private val clientConfig: HttpClientConfig<*>.() -> Unit = {
        // A non-2xx answer throws, so the Async forms complete exceptionally.
        expectSuccess = true
        install(ContentNegotiation) { register(ContentType.Application.Json, JacksonConverter(json)) }
        httpClientConfig?.invoke(this)
    }
    /**
     * Uses the given engine; with none, ktor picks the engine found on the classpath.
     */
    private val client: HttpClient = httpClientEngine?.let { HttpClient(it, clientConfig) } ?: HttpClient(clientConfig)

    // Header name and value of each auth scheme by its name; a scheme never given adds no header.
    private val authHeaders = mutableMapOf<String, Pair<String, String>>()

    /**
     * With apiKey abc every call listing bearerAuth sends Authorization: Bearer abc.
     */
    fun setBearerToken(apiKey: String) {
        authHeaders["bearerAuth"] = HttpHeaders.Authorization to "Bearer $apiKey"
    }

    /**
     * Only calls that list accountTokenAuth send this as X-Account-Token, so setting it on a
     * client whose calls do not name it has no effect.
     */
    fun setAccountToken(accountToken: String) {
        authHeaders["accountTokenAuth"] = "X-Account-Token" to accountToken
    }

    protected suspend fun <T> jsonRequest(requestConfig: RequestConfig, body: T, authNames: List<String>): HttpResponse =
        client.request(baseUrl + requestConfig.path) {
            // The enum constant's name is parsed as the HTTP verb, so POST becomes ktor's Post.
            method = HttpMethod.parse(requestConfig.method.name)
            // A null header value adds no header.
            requestConfig.headers.forEach { (name, value) -> header(name, value) }
            // A query value ids = listOf(1, 2) sends ids=1&ids=2; a null value sends nothing.
            requestConfig.query.forEach { (name, value) ->
                if (value is Iterable<*>) value.forEach { parameter(name, it) } else parameter(name, value)
            }
            // Names with no stored credential are skipped, so the request still goes out without
            // them and the server decides; header() appends, so a same-named header from
            // requestConfig is sent beside it rather than replaced.
            authNames.mapNotNull(authHeaders::get).forEach { (name, value) -> header(name, value) }
            // The JSON content type makes ContentNegotiation pick the JacksonConverter, and
            // typeInfo<Any>() leaves Jackson to serialize the body by its runtime class.
            contentType(ContentType.Application.Json)
            setBody(body, typeInfo<Any>())
        }

    companion object {
        /**
         * Kotlin-aware mapper; an unrecognized enum text reads as the enum's default-marked
         * constant instead of failing, which EnumCodecTest expects to be MERGE_NONSTANDARD_VALUE.
         */
        val JSON_DEFAULT: ObjectMapper = jacksonObjectMapper()
            .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
    }
}
