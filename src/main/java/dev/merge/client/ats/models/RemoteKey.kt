/*
 * Answer of a generate-key call, a name and the key text; Expanded keeps both as JsonNode, and
 * ApiJobsTest reads its key with asText().
 */
package dev.merge.client.ats.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

@JsonIgnoreProperties(ignoreUnknown = true)
data class RemoteKey(
    @field:JsonProperty("name") val name: String,
    @field:JsonProperty("key") val key: String
) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded(
        @field:JsonProperty("name") val name: JsonNode,
        @field:JsonProperty("key") val key: JsonNode
    )
}
