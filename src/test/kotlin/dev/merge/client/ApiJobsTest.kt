/*
 * Runs the three API clients against the local server from startApiServerStub and checks their
 * plain, Expanded and Async forms, the errors a 401 answer raises, and which credentials each
 * route needs. PER_CLASS gives one test instance, so the server field is started once and the
 * non-static @AfterAll can stop it. Each test builds its own client and sets only the tokens it
 * means to send.
 */
package dev.merge.client

import dev.merge.client.accounting.apis.PassthroughApi
import dev.merge.client.accounting.models.DataPassthroughRequest
import dev.merge.client.ats.apis.GenerateKeyApi
import dev.merge.client.ats.apis.LinkTokenApi
import dev.merge.client.ats.models.EndUserDetailsRequest
import dev.merge.client.ats.models.GenerateRemoteKeyRequest
import dev.merge.client.shared.ApiClient
import dev.merge.client.stubs.startApiServerStub
import io.ktor.client.plugins.ClientRequestException
import io.ktor.http.HttpStatusCode
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ApiJobsTest {
    /**
     * Port 0 lets the system choose a free port, and the address below reads back the one actually
     * bound.
     */
    private val server = startApiServerStub(0)
    private val address = "http://127.0.0.1:${server.address.port}"
    /**
     * Shared by several tests; the server makes a new random key on each generate-key call, so
     * reuse still gives distinct answers.
     */
    private val keyRequest = GenerateKeyApi.GenerateKeyCreateRequest(GenerateRemoteKeyRequest("payroll sync"))
    private val passthroughRequest = PassthroughApi.PassthroughCreateRequest(DataPassthroughRequest("POST", "/invoices", """{"total": 12.5}"""))

    /**
     * Returns the receiver with its own subclass type, so GenerateKeyApi(...).withApiKey() is
     * still a GenerateKeyApi with its generate methods.
     */
    private fun <T : ApiClient> T.withApiKey() = apply { setBearerToken("test-api-key") }

    /**
     * A delay of 0 stops the server without waiting for open exchanges.
     */
    @AfterAll
    fun stop() = server.stop(0)

    @Test
    fun `generate a remote key`() = runBlocking {
        val api = GenerateKeyApi(baseUrl = "$address/api/ats/v1").withApiKey()
        val key = api.generateKeyCreate(keyRequest)
        assertEquals("payroll sync", key.name)
        // Two calls on the same request give different keys, compared as the String field against
        // the Expanded JsonNode read with asText().
        assertNotEquals(key.key, api.generateKeyCreateExpanded(keyRequest).key.asText())
    }

    @Test
    fun `create a link token`() {
        val api = LinkTokenApi(baseUrl = "$address/api/ats/v1").withApiKey()
        val details = EndUserDetailsRequest("ada@example.com", "Example Org", "org-1")
        // The Async form is awaited with get(), so this test needs no runBlocking.
        assertFalse(api.linkTokenCreateAsync(LinkTokenApi.LinkTokenCreateRequest(details)).get().linkToken.isBlank())
    }

    @Test
    fun `send a passthrough request`() = runBlocking {
        val api = PassthroughApi(baseUrl = "$address/api/accounting/v1").withApiKey().apply { setAccountToken("test-account-token") }
        val answer = api.passthroughCreate(passthroughRequest)
        // The data text {"total": 12.5} is parsed by the server and returned as the response node,
        // whose total reads as "12.5".
        assertEquals(listOf("POST", "/invoices", "12.5"), listOf(answer.method, answer.path, answer.response?.get("total")?.asText()))
        // Expanded keeps status as a JsonNode; this server always reports 200 for a passthrough.
        assertEquals(200, api.passthroughCreateExpanded(passthroughRequest).status.asInt())
    }

    @Test
    fun `an error answer throws from the suspend form and completes the Async form exceptionally`() {
        // No bearer token is set, so the server answers 401 and expectSuccess makes the suspend
        // form throw ClientRequestException.
        val api = GenerateKeyApi(baseUrl = "$address/api/ats/v1")
        val thrown = assertThrows<ClientRequestException> { runBlocking { api.generateKeyCreate(keyRequest) } }
        assertEquals(HttpStatusCode.Unauthorized, thrown.response.status)
        // The Async form wraps the same failure in ExecutionException from get(), with the
        // ClientRequestException as its cause.
        val failed = assertThrows<ExecutionException> { api.generateKeyCreateExpandedAsync(keyRequest).get() }
        assertEquals(HttpStatusCode.Unauthorized, (failed.cause as ClientRequestException).response.status)
    }

    @Test
    fun `the passthrough sends the account token that generate-key does not need`() = runBlocking {
        // Bearer token only; the passthrough route also checks X-Account-Token and answers 401,
        // while generate-key with the same setup succeeds.
        val passthrough = PassthroughApi(baseUrl = "$address/api/accounting/v1").withApiKey()
        val thrown = assertThrows<ClientRequestException> { runBlocking { passthrough.passthroughCreate(passthroughRequest) } }
        assertEquals(HttpStatusCode.Unauthorized, thrown.response.status)
        assertEquals("payroll sync", GenerateKeyApi(baseUrl = "$address/api/ats/v1").withApiKey().generateKeyCreate(keyRequest).name)
    }
}
