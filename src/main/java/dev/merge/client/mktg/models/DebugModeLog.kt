/*
 * One debug log entry; both fields are non-null, so an entry lacking either cannot be built from
 * JSON.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DebugModeLog(
    @field:JsonProperty("log_id") val logId: String,
    @field:JsonProperty("dashboard_view") val dashboardView: String
)
