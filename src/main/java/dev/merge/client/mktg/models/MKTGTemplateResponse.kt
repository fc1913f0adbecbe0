/*
 * Holds a marketing template API response in two shapes: Expanded keeps each part as raw Jackson
 * JsonNode trees, and normalize turns those trees into the typed fields of the outer class using
 * ApiClient.JSON_DEFAULT. Both shapes ignore unknown JSON properties.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

import dev.merge.client.shared.ApiClient

import kotlin.jvm.JvmStatic

@JsonIgnoreProperties(ignoreUnknown = true)
data class MKTGTemplateResponse(
    @JsonProperty("model") val model: Template,
    @JsonProperty("warnings") val warnings: List<WarningValidationProblem>,
    @JsonProperty("errors") val errors: List<ErrorValidationProblem>,
    @JsonProperty("logs") val logs: List<DebugModeLog>? = null,
) {
    /**
     * Mirrors the outer class field for field but keeps every value as an untyped JsonNode, so
     * normalize can convert each list entry on its own.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Expanded(
        @JsonProperty("model") val model: JsonNode,
        @JsonProperty("warnings") val warnings: List<JsonNode>,
        @JsonProperty("errors") val errors: List<JsonNode>,
        @JsonProperty("logs") val logs: List<JsonNode>?,
    )

    companion object {
        /**
         * Converts the raw JSON of [expanded] into typed models; list entries that fail to
         * convert are dropped.
         */
        @JvmStatic
        fun normalize(expanded: Expanded): MKTGTemplateResponse {
            // Unlike the list entries, this conversion has no try, so a model that fails to
            // convert makes normalize throw.
            val model = ApiClient.JSON_DEFAULT.convertValue(expanded.model, Template::class.java)
            // An empty input gives an empty list. For example, three warnings where one fails to
            // convert give a two-element list.
            val warnings =
                expanded.warnings.takeIf { it.isNotEmpty() }
                    ?.mapNotNull { warning ->
                        try {
                            ApiClient.JSON_DEFAULT.convertValue(warning, WarningValidationProblem::class.java)
                        } catch (_: Exception) {
                            null
                        }
                    }
                    ?: emptyList()
            val errors =
                expanded.errors.takeIf { it.isNotEmpty() }
                    ?.mapNotNull { error ->
                        try {
                            ApiClient.JSON_DEFAULT.convertValue(error, ErrorValidationProblem::class.java)
                        } catch (_: Exception) {
                            null
                        }
                    }
                    ?: emptyList()
            // Logs stay null when the input has none, unlike warnings and errors, which never end
            // up null.
            val logs = expanded.logs?.mapNotNull { debugModeLog ->
                try {
                    ApiClient.JSON_DEFAULT.convertValue(debugModeLog, DebugModeLog::class.java)
                } catch (_: Exception) {
                    null
                }
            }
            return MKTGTemplateResponse(model, warnings, errors, logs)
        }
    }
}
