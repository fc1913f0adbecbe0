/*
 * The answer of a passthrough call: the forwarded method and path, the status, and the third
 * party's body kept as a raw JsonNode.
 */
package dev.merge.client.accounting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

@JsonIgnoreProperties(ignoreUnknown = true)
data class RemoteResponse(
    @field:JsonProperty("method") val method: String,
    @field:JsonProperty("path") val path: String,
    @field:JsonProperty("status") val status: Int,
    @field:JsonProperty("response") val response: JsonNode? = null
) {
    /**
     * Reads the same four fields without converting them, so callers pick asText() or asInt(), as
     * ApiJobsTest does for status.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded(
        @field:JsonProperty("method") val method: JsonNode,
        @field:JsonProperty("path") val path: JsonNode,
        @field:JsonProperty("status") val status: JsonNode,
        @field:JsonProperty("response") val response: JsonNode?
    )
}
