/*
 * Body of a generate-key call: only the key's name, which is required.
 */
package dev.merge.client.ats.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GenerateRemoteKeyRequest(
    @field:JsonProperty("name") val name: String
)
