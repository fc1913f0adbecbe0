/*
 * Creates link tokens by sending end-user details to the link-token endpoint through the shared
 * ApiClient. Every public method funnels into one private inline helper, which builds the request
 * and picks the response type through its reified parameter. The plain and Expanded variants
 * therefore differ only in how the body is decoded. The Async variants wrap the matching suspend
 * call in a CompletableFuture on GlobalScope for callers outside coroutines.
 */
package dev.merge.client.ats.apis

import com.fasterxml.jackson.databind.ObjectMapper
import dev.merge.client.ats.models.EndUserDetailsRequest
import dev.merge.client.ats.models.LinkToken
import dev.merge.client.shared.ApiClient
import dev.merge.client.shared.RequestConfig
import dev.merge.client.shared.RequestMethod
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

class LinkTokenApi(
    baseUrl: String = "https://api.merge.dev/api/ats/v1",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
    json: ObjectMapper = ApiClient.JSON_DEFAULT
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig, json) {

    /**
     * Only endUserDetailsRequest is sent; this wrapper is unwrapped before serialization.
     */
    data class LinkTokenCreateRequest(
        val endUserDetailsRequest: EndUserDetailsRequest
    )

    suspend fun linkTokenCreate(requestModel: LinkTokenCreateRequest): LinkToken {
        return linkTokenCreateImpl<LinkToken>(requestModel)
    }

    /**
     * The future completes with the token, or completes exceptionally if the suspend call throws.
     */
    fun linkTokenCreateAsync(requestModel: LinkTokenCreateRequest): CompletableFuture<LinkToken> {
        return GlobalScope.future {
            linkTokenCreate(requestModel)
        }
    }

    /**
     * Sends the same request as linkTokenCreate; only the decoded type changes to
     * LinkToken.Expanded.
     */
    suspend fun linkTokenCreateExpanded(requestModel: LinkTokenCreateRequest): LinkToken.Expanded {
        return linkTokenCreateImpl<LinkToken.Expanded>(requestModel)
    }

    fun linkTokenCreateExpandedAsync(requestModel: LinkTokenCreateRequest): CompletableFuture<LinkToken.Expanded> {
        return GlobalScope.future {
            linkTokenCreateExpanded(requestModel)
        }
    }

    // POSTs the end user details to /link-token and decodes the response as T
    private suspend inline fun <reified T> linkTokenCreateImpl(
        requestModel: LinkTokenCreateRequest
    ): T {
        val authNames = listOf("bearerAuth")
        val requestBody = requestModel.endUserDetailsRequest
        // No query parameters or extra headers are needed, so both maps stay empty.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/link-token",
            query = localVariableQuery,
            headers = localVariableHeaders
        )

        // The type argument fixes how the body is serialized; the response type is chosen
        // separately below.
        val response = jsonRequest<EndUserDetailsRequest>(
            localVariableConfig, body = requestBody, authNames = authNames
        )

        // Because T is reified, decoding targets the caller's concrete type.
        return response.body<T>()
    }
}
