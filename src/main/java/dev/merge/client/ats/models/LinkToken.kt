/*
 * Answer of a link-token call, one token string; Expanded reads the same field as an unconverted
 * JsonNode instead of a String.
 */
package dev.merge.client.ats.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkToken(
    @field:JsonProperty("link_token") val linkToken: String
) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded(
        @field:JsonProperty("link_token") val linkToken: JsonNode
    )
}
