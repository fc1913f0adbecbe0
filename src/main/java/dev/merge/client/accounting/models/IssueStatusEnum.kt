/*
 * Maps issue status strings to enum constants for Jackson and for manual encoding, with
 * MERGE_NONSTANDARD_VALUE catching unrecognized input.
 */
package dev.merge.client.accounting.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class IssueStatusEnum(val value: String) {
    /**
     * Jackson uses this constant for unmatched JSON strings only when
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
     */
    @JsonEnumDefaultValue
    @JsonProperty("MERGE_NONSTANDARD_VALUE")
    MERGE_NONSTANDARD_VALUE("MERGE_NONSTANDARD_VALUE"),

    @JsonProperty("ONGOING")
    ONGOING("ONGOING"),

    @JsonProperty("RESOLVED")
    RESOLVED("RESOLVED");

    override fun toString(): String = value

    companion object {
        /**
         * Returns null for anything not an IssueStatusEnum, including plain strings.
         */
        fun encode(data: Any?): String? = if (data is IssueStatusEnum) data.value else null

        // Case-insensitive match on the value; unknown or null input maps to MERGE_NONSTANDARD_VALUE
        fun decode(data: Any?): IssueStatusEnum {
            if (data == null) {
                return MERGE_NONSTANDARD_VALUE
            }

            val normalizedData = data.toString().lowercase()
            return values().firstOrNull { 
                // An enum constant matches itself by equality, while a string such as "resolved"
                // matches RESOLVED after lowercasing.
                it == data || normalizedData == it.value.lowercase() 
            } ?: MERGE_NONSTANDARD_VALUE
        }
    }
}
