/*
 * Wraps a ListRequest under the "model" key, with Expanded holding it as raw JsonNode and
 * normalize converting that node through ApiClient.JSON_DEFAULT; unknown JSON keys are ignored by
 * both classes.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import dev.merge.client.shared.ApiClient

@JsonIgnoreProperties(ignoreUnknown = true)
data class MKTGListEndpointRequest (
    @field:JsonProperty("model") val model: ListRequest
) {

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded (
        @field:JsonProperty("model") val model: JsonNode
    )

    companion object {

        @JvmStatic
        fun normalize(expanded: Expanded): MKTGListEndpointRequest {
            // A conversion failure is not caught, so it reaches the caller of normalize.
            val model = ApiClient.JSON_DEFAULT.convertValue(
                expanded.model,
                ListRequest::class.java
            )
            return MKTGListEndpointRequest(
                model = model
            )
        }
    }
}
