/*
 * One selective-sync condition: a schema id, an operator and an untyped value that keeps the JSON
 * type it was read with, so 5 stays an Int.
 */
package dev.merge.client.accounting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkedAccountConditionRequest(
    @field:JsonProperty("condition_schema_id") val conditionSchemaId: String,
    @field:JsonProperty("operator") val operator: String,
    @field:JsonProperty("value") val value: Any? = null
)
