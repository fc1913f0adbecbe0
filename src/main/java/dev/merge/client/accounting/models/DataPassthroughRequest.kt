/*
 * Jackson body of a passthrough call: the HTTP method and path to forward, plus optional data as
 * raw text.
 */
package dev.merge.client.accounting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DataPassthroughRequest(
    @field:JsonProperty("method") val method: String,
    @field:JsonProperty("path") val path: String,
    @field:JsonProperty("data") val data: String? = null
)
