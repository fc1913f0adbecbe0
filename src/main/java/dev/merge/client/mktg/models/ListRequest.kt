/*
 * Body naming a list; the name is optional and defaults to null.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ListRequest(
    @field:JsonProperty("name") val name: String? = null
)
