/*
 * A marketing contact; every field is nullable with a null default, so a body that lacks some of
 * them, such as last_name, still reads.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Contact(
    @field:JsonProperty("id") val id: String? = null,
    @field:JsonProperty("first_name") val firstName: String? = null,
    @field:JsonProperty("last_name") val lastName: String? = null,
    @field:JsonProperty("email_address") val emailAddress: String? = null
)
