/*
 * Models a linked account's sync status string and whether requests can be made. normalize builds
 * it from an Expanded form that holds both fields as raw JsonNode values, converting each one with
 * the shared ApiClient.JSON_DEFAULT mapper.
 */
package dev.merge.client.accounting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

import dev.merge.client.shared.ApiClient

/**
 *
 * * `ONGOING` - ONGOING
 * * `COMPLETE` - COMPLETE
 * * `FAILED` - FAILED
 *
 * @param linkedAccountStatus
 * @param canMakeRequest When true, the account is in a usable state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public data class LinkedAccountStatus(
    @field:JsonProperty(value = "linked_account_status")
    public val linkedAccountStatus: String,
    @field:JsonProperty(value = "can_make_request")
    public val canMakeRequest: Boolean
) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    public data class Expanded(
        @field:JsonProperty(value = "linked_account_status")
        public val linkedAccountStatus: JsonNode,
        @field:JsonProperty(value = "can_make_request")
        public val canMakeRequest: JsonNode
    )

    public companion object {
        @JvmStatic
        public fun normalize(expanded: Expanded): LinkedAccountStatus {
            // Nothing catches exceptions here, so a conversion failure propagates out of
            // normalize.
            val linkedAccountStatus = ApiClient.JSON_DEFAULT.convertValue(expanded.linkedAccountStatus, String::class.java)
            // javaObjectType requests java.lang.Boolean, because Boolean::class.java is the
            // primitive class; the result is then unboxed into the non-null field.
            val canMakeRequest = ApiClient.JSON_DEFAULT.convertValue(expanded.canMakeRequest, Boolean::class.javaObjectType)

            return LinkedAccountStatus(linkedAccountStatus = linkedAccountStatus,canMakeRequest = canMakeRequest)
        }
    }
}
