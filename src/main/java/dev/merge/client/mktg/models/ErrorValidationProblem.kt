/*
 * An error reported beside a model; title, detail and problem type are all required, so a partial
 * entry does not read.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ErrorValidationProblem(
    @field:JsonProperty("title") val title: String,
    @field:JsonProperty("detail") val detail: String,
    @field:JsonProperty("problem_type") val problemType: String
)
