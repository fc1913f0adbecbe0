/*
 * Sends a generate-key request to the ATS API and decodes the remote key it returns. Each public
 * call hands its request holder to one shared reified helper. That helper posts the holder's
 * GenerateRemoteKeyRequest as the JSON body to /generate-key with bearer auth, using the inherited
 * jsonRequest. The plain and expanded variants differ only in the type the response body is
 * decoded into. The Async variants run the suspend calls in GlobalScope and return them as
 * CompletableFuture.
 */
package dev.merge.client.ats.apis

import com.fasterxml.jackson.databind.ObjectMapper

import dev.merge.client.ats.models.GenerateRemoteKeyRequest
import dev.merge.client.ats.models.RemoteKey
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
 * Every constructor argument is forwarded unchanged to ApiClient.
 */
open class GenerateKeyApi(
    baseUrl: String = "https://api.merge.dev/api/ats/v1",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
    json: ObjectMapper = ApiClient.JSON_DEFAULT,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig, json) {

    /**
     * Generates a remote key and returns it.
     */
    open suspend fun generateKeyCreate(requestModel: GenerateKeyCreateRequest
    ) : RemoteKey {
        return generateKeyCreateImpl<RemoteKey>(requestModel)
    }

    /**
     * Generates a remote key and returns it in its expanded form.
     */
    open suspend fun generateKeyCreateExpanded(requestModel: GenerateKeyCreateRequest
    ) : RemoteKey.Expanded {
        return generateKeyCreateImpl<RemoteKey.Expanded>(requestModel)
    }

    /**
     * Posts the key request to `/generate-key` and decodes the response body as [T].
     */
    private suspend inline fun <reified T: Any?>generateKeyCreateImpl(requestModel: GenerateKeyCreateRequest
    ): T {


        // This list is passed to jsonRequest as the auth names for this call.
        val localVariableAuthNames = listOf("bearerAuth")

        val localVariableBody: GenerateRemoteKeyRequest = requestModel.generateRemoteKeyRequest
        // Query and headers start empty and nothing is added to them, so the request carries only
        // the body.
        val localVariableQuery: MutableMap<String, Any?> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, Any?> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = "/generate-key",
            headers = localVariableHeaders,
            query = localVariableQuery
        )


        val localVarResponse =  jsonRequest(
            localVariableConfig,
            localVariableBody,
            localVariableAuthNames
        )

        // The helper must be inline for T to be reified, so body<T>() decodes into RemoteKey or
        // RemoteKey.Expanded at each call site.
        return localVarResponse.body<T>()
    }

    /**
     * Runs [generateKeyCreate] as a future.
     */
    open fun generateKeyCreateAsync(requestModel: GenerateKeyCreateRequest) : CompletableFuture<RemoteKey> = GlobalScope.future {
        // GlobalScope ties the coroutine to no caller scope, so it is not cancelled when the
        // caller's own scope ends.
        generateKeyCreate(requestModel)
    }

    /**
     * Runs [generateKeyCreateExpanded] as a future.
     */
    open fun generateKeyCreateExpandedAsync(requestModel: GenerateKeyCreateRequest) : CompletableFuture<RemoteKey.Expanded> = GlobalScope.future {
        generateKeyCreateExpanded(requestModel)
    }

    /**
     * The holder's single field is the whole request body.
     */
    data class GenerateKeyCreateRequest(
        val generateRemoteKeyRequest: GenerateRemoteKeyRequest
    )
}
