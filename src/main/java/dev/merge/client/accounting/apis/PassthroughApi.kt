/*
 * Sends a caller-built body as a POST to the accounting passthrough endpoint and decodes the
 * reply. Both suspend entry points call one private reified helper, differing only in the type the
 * reply body is decoded into. The async variants run those suspend calls inside a
 * CompletableFuture for callers outside coroutines.
 */
package dev.merge.client.accounting.apis

import com.fasterxml.jackson.databind.ObjectMapper

import dev.merge.client.accounting.models.DataPassthroughRequest
import dev.merge.client.accounting.models.RemoteResponse
import dev.merge.client.shared.ApiClient
import dev.merge.client.shared.RequestConfig
import dev.merge.client.shared.RequestMethod

import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

/**
 * The base URL and JSON mapper default to fixed values; null engine and config are passed to
 * ApiClient unchanged.
 */
open class PassthroughApi(
        baseUrl: String = "https://api.merge.dev/api/accounting/v1",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        json: ObjectMapper = ApiClient.JSON_DEFAULT
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig, json) {

data class PassthroughCreateRequest(val dataPassthroughRequest: DataPassthroughRequest)
open suspend fun passthroughCreate(requestModel: PassthroughCreateRequest): RemoteResponse = passthroughCreateImpl<RemoteResponse>(requestModel)
open suspend fun passthroughCreateExpanded(requestModel: PassthroughCreateRequest): RemoteResponse.Expanded = passthroughCreateImpl<RemoteResponse.Expanded>(requestModel)

// Creates a passthrough request.
private suspend inline fun <reified T> passthroughCreateImpl(requestModel: PassthroughCreateRequest): T {
    /**
     * These auth scheme names are passed to jsonRequest for this call.
     */
    val authNames = listOf("accountTokenAuth", "bearerAuth")
    /**
     * Query and header maps are empty, so "/passthrough" is sent relative to baseUrl with only the
     * serialized body.
     */
    val response = jsonRequest(
            RequestConfig(
                    RequestMethod.POST,
                    "/passthrough",
                    mutableMapOf(

                    ),
                    mutableMapOf(

                    )
            ),
            requestModel.dataPassthroughRequest,
            authNames
    )
    /**
     * The reified T picks the decode target, RemoteResponse or RemoteResponse.Expanded.
     */
    return response.call.body()
}
// Creates a passthrough request.
open fun passthroughCreateAsync(requestModel: PassthroughCreateRequest): CompletableFuture<RemoteResponse> = GlobalScope.future { passthroughCreate(requestModel) }
/**
 * GlobalScope ties the coroutine to no caller scope; cancelling the returned future cancels it.
 */
open fun passthroughCreateExpandedAsync(requestModel: PassthroughCreateRequest): CompletableFuture<RemoteResponse.Expanded> = GlobalScope.future { passthroughCreateExpanded(requestModel) }
}
