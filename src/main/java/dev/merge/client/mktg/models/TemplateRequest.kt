/*
 * Models a template request body as typed, nullable fields, plus an Expanded twin that keeps each
 * field as a raw JSON tree. The normalize method turns an Expanded into a TemplateRequest by
 * converting each field on its own through ApiClient.JSON_DEFAULT. A field that fails to convert
 * becomes null, and the rest of the object is still built. Both classes skip unknown JSON
 * properties, so extra keys in a payload do not stop deserialization.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import dev.merge.client.shared.ApiClient
import java.util.UUID

@JsonIgnoreProperties(ignoreUnknown = true)
data class TemplateRequest(
    /* `str` The name of the template. */
    @JsonProperty("name") val name: String? = null,
    /* * `EMAIL` - EMAIL * `MESSAGE` - MESSAGE */
    @JsonProperty("type") val type: TypeEnum? = null,
    /* `str` Html/text body of email/message. */
    @JsonProperty("contents") val contents: String? = null,
    @JsonProperty("owner") val owner: UUID? = null,
    @JsonProperty("integration_params") val integrationParams: Map<String, Any>? = null,
    @JsonProperty("linked_account_params") val linkedAccountParams: Map<String, Any>? = null
) {
    /**
     * Holding every field as an unconverted JsonNode lets a payload with a malformed value still
     * be read; normalize then decides field by field what survives.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded(
    /* `str` The name of the template. */
    @JsonProperty("name") val name: JsonNode?,
    /* * `EMAIL` - EMAIL * `MESSAGE` - MESSAGE */
    @JsonProperty("type") val type: JsonNode?,
    /* `str` Html/text body of email/message. */
    @JsonProperty("contents") val contents: JsonNode?,
    @JsonProperty("owner") val owner: JsonNode?,
    @JsonProperty("integration_params") val integrationParams: JsonNode?,
    @JsonProperty("linked_account_params") val linkedAccountParams: JsonNode?
    )

    companion object {
        @JvmStatic
        fun normalize(expanded: Expanded): TemplateRequest {
            // Each conversion has its own try block, so one bad value, such as an owner that is
            // not a UUID string, yields null for that field only and leaves the other fields set.
            val name =  try { ApiClient.JSON_DEFAULT.convertValue(expanded.name, String::class.java) } catch (e: Exception) { null }
            val type =  try { ApiClient.JSON_DEFAULT.convertValue(expanded.type, TypeEnum::class.java) } catch (e: Exception) { null }
            val contents =  try { ApiClient.JSON_DEFAULT.convertValue(expanded.contents, String::class.java) } catch (e: Exception) { null }
            val owner =  try { ApiClient.JSON_DEFAULT.convertValue(expanded.owner, UUID::class.java) } catch (e: Exception) { null }
            // The cast is checked only as Map at runtime, because of generic erasure; the key and
            // value types are not verified.
            val integrationParams =  try { ApiClient.JSON_DEFAULT.convertValue(expanded.integrationParams, Map::class.java) as Map<String, Any>? } catch (e: Exception) { null }
            val linkedAccountParams =  try { ApiClient.JSON_DEFAULT.convertValue(expanded.linkedAccountParams, Map::class.java) as Map<String, Any>? } catch (e: Exception) { null }
            return TemplateRequest(
                name,
                type,
                contents,
                owner,
                integrationParams,
                linkedAccountParams
            )
        }
    }
}
