/*
 * Holds a contact response made of a Contact plus its warnings, errors and optional debug logs,
 * and builds it from a loosely typed Expanded form. Expanded keeps every value as a raw JsonNode,
 * and normalize converts each one through ApiClient.JSON_DEFAULT into the typed classes. The model
 * is converted once with no catch, while the list entries are converted one at a time.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import dev.merge.client.shared.ApiClient

@JsonIgnoreProperties(ignoreUnknown = true)
data class MKTGContactResponse (
    @field:JsonProperty("model") val model: Contact, 
    @field:JsonProperty("warnings") val warnings: List<WarningValidationProblem>, 
    @field:JsonProperty("errors") val errors: List<ErrorValidationProblem>, 
    @field:JsonProperty("logs") val logs: List<DebugModeLog>? = null
) {

    /**
     * Nested values stay untyped here, so reading this shape does not depend on the contents of
     * the model or the list entries; logs stays nullable so a missing list can be told apart from
     * an empty one.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded (
        @field:JsonProperty("model") val model: JsonNode, 
        @field:JsonProperty("warnings") val warnings: List<JsonNode>, 
        @field:JsonProperty("errors") val errors: List<JsonNode>, 
        @field:JsonProperty("logs") val logs: List<JsonNode>?
    )

    companion object {

        @JvmStatic
        fun normalize(expanded: Expanded): MKTGContactResponse {
            // Nothing catches a failure here, so a model that cannot convert throws out of
            // normalize instead of yielding a partial response.
            val model = ApiClient.JSON_DEFAULT.convertValue(
                expanded.model,
                Contact::class.java
            )
            // Entries that fail to convert are dropped.
            val warnings = expanded.warnings.map { payload ->
                try {
                    ApiClient.JSON_DEFAULT.convertValue(
                        payload,
                        WarningValidationProblem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            }.filterNotNull()
            val errors = expanded.errors.map { payload ->
                try {
                    ApiClient.JSON_DEFAULT.convertValue(
                        payload,
                        ErrorValidationProblem::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            }.filterNotNull()
            // A null logs list stays null rather than becoming empty; for example, three log
            // payloads with one malformed become a two-entry list in the original order.
            val logs = expanded.logs?.map { payload ->
                try {
                    ApiClient.JSON_DEFAULT.convertValue(
                        payload,
                        DebugModeLog::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            }?.filterNotNull()
            return MKTGContactResponse(
                model = model,
                warnings = warnings,
                errors = errors,
                logs = logs
            )
        }
    }
}
