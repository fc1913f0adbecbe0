/*
 * A marketing template with every field optional; type is read through TypeEnum and owner only
 * accepts UUID text.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

@JsonIgnoreProperties(ignoreUnknown = true)
data class Template(
    @field:JsonProperty("id") val id: String? = null,
    @field:JsonProperty("name") val name: String? = null,
    @field:JsonProperty("type") val type: TypeEnum? = null,
    @field:JsonProperty("contents") val contents: String? = null,
    @field:JsonProperty("owner") val owner: UUID? = null
)
