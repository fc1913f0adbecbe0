package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class MarketingEmailStatusEnum(val value: String) {
    @JsonEnumDefaultValue @JsonProperty("MERGE_NONSTANDARD_VALUE") MERGE_NONSTANDARD_VALUE("MERGE_NONSTANDARD_VALUE"),
    @JsonProperty("DRAFT") DRAFT("DRAFT"),
    @JsonProperty("QUEUED") QUEUED("QUEUED"),
    @JsonProperty("SENT") SENT("SENT");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * [MarketingEmailStatusEnum.value] instead.
     */
    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(data: Any?): String? {
            // Only enum instances encode; a plain string such as "SENT" returns null.
            return (data as? MarketingEmailStatusEnum)?.let { "${data}" }
        }

        /**
         * Matches [data] case-insensitively against the enum values, falling back to
         * [MERGE_NONSTANDARD_VALUE] when nothing matches.
         */
        fun decode(data: Any?): MarketingEmailStatusEnum {
            return data?.let {
                val normalizedData =
                    "${data}".lowercase()

                // Compares against value via toString, so "Queued" gives QUEUED, while null or
                // "unknown" gives MERGE_NONSTANDARD_VALUE.
                values().firstOrNull { enumInstance ->
                    data === enumInstance || normalizedData == "${enumInstance}".lowercase()
                }
            } ?: MERGE_NONSTANDARD_VALUE
        }
    }
}
