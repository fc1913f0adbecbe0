/*
 * Models the selective-sync request body as a list of conditions, built from a loosely typed
 * Expanded form whose conditions are raw JsonNode values. normalize converts each node with the
 * shared ApiClient.JSON_DEFAULT mapper, and both classes ignore unknown JSON properties.
 */
package dev.merge.client.accounting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

import dev.merge.client.shared.ApiClient

/**
* * `linked_account_conditions` - The list of conditions the initial `RemoteAccount` must meet to be synced.
*
* @param linkedAccountConditions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public data class LinkedAccountSelectiveSyncConfigurationRequest(
    @field:JsonProperty(value = "linked_account_conditions")
    public val linkedAccountConditions: List<LinkedAccountConditionRequest>
) {
    /**
     * Holding each condition as a JsonNode lets a list with a malformed entry still deserialize,
     * leaving the per-element check to normalize.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public data class Expanded(
        @field:JsonProperty(value = "linked_account_conditions")
        public val linkedAccountConditions: List<JsonNode>
    )

    public companion object {
        @JvmStatic
        public fun normalize(expanded: Expanded): LinkedAccountSelectiveSyncConfigurationRequest {
            // Conditions that fail to convert are dropped rather than failing the whole request
            val linkedAccountConditions = if (expanded.linkedAccountConditions.isNotEmpty()) {expanded.linkedAccountConditions.mapNotNull {
                try {
                    // For example, three nodes where one cannot convert give a two-element list,
                    // kept in input order.
                    ApiClient.JSON_DEFAULT.convertValue(it, LinkedAccountConditionRequest::class.java)
                } catch (e: Exception) {
                    null
                }
            }} else {
                // An empty input list gives an empty result.
                listOf()
            }

            return LinkedAccountSelectiveSyncConfigurationRequest(linkedAccountConditions = linkedAccountConditions)
        }
    }
}
