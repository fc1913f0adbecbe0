// The library's start: runs each of the three API jobs once in its plain, Expanded and Async form
// against the server at the address given (such as the stand-in in stubs/), and prints the answers.
package dev.merge.client.example

import dev.merge.client.accounting.apis.PassthroughApi
import dev.merge.client.accounting.models.DataPassthroughRequest
import dev.merge.client.ats.apis.GenerateKeyApi
import dev.merge.client.ats.apis.LinkTokenApi
import dev.merge.client.ats.models.EndUserDetailsRequest
import dev.merge.client.ats.models.GenerateRemoteKeyRequest
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) = runBlocking {
    // Any argument count other than three stops the program here with the usage text, before any
    // client is built or any request is sent.
    require(args.size == 3) { "usage: <server address, such as http://127.0.0.1:8080> <API key> <account token>" }
    val (address, apiKey, accountToken) = args
    // The two ATS clients share one base path, while the passthrough client below uses the
    // accounting path on the same address.
    val keys = GenerateKeyApi(baseUrl = "$address/api/ats/v1").apply { setBearerToken(apiKey) }
    val linkTokens = LinkTokenApi(baseUrl = "$address/api/ats/v1").apply { setBearerToken(apiKey) }
    // Only the passthrough client is given the account token; the other two clients send just the
    // bearer API key.
    val passthrough = PassthroughApi(baseUrl = "$address/api/accounting/v1").apply {
        setBearerToken(apiKey)
        setAccountToken(accountToken)
    }

    // The same request object is reused for the plain, Expanded and Async forms, so three separate
    // calls go out.
    val keyRequest = GenerateKeyApi.GenerateKeyCreateRequest(GenerateRemoteKeyRequest("example key"))
    println(keys.generateKeyCreate(keyRequest))
    println(keys.generateKeyCreateExpanded(keyRequest))
    // get() waits for the async result, so its answer prints after the two before it.
    println(keys.generateKeyCreateAsync(keyRequest).get())

    val linkRequest = LinkTokenApi.LinkTokenCreateRequest(EndUserDetailsRequest("ada@example.com", "Example Org", "org-1"))
    println(linkTokens.linkTokenCreate(linkRequest))
    println(linkTokens.linkTokenCreateExpanded(linkRequest))
    println(linkTokens.linkTokenCreateAsync(linkRequest).get())

    // The data is passed as JSON text, not as an object.
    val passthroughRequest = PassthroughApi.PassthroughCreateRequest(DataPassthroughRequest("GET", "/accounts", """{"limit": 1}"""))
    println(passthrough.passthroughCreate(passthroughRequest))
    println(passthrough.passthroughCreateExpanded(passthroughRequest))
    println(passthrough.passthroughCreateAsync(passthroughRequest).get())
}
