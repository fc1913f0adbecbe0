/*
 * Maps selective sync usage strings to enum constants for Jackson and for the companion's encode
 * and decode helpers, with MERGE_NONSTANDARD_VALUE as the fallback for unknown or null input on
 * both paths.
 */
package dev.merge.client.ats.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class SelectiveSyncConfigurationsUsageEnum(val value: String) {

    @JsonEnumDefaultValue
    @JsonProperty("MERGE_NONSTANDARD_VALUE")
    MERGE_NONSTANDARD_VALUE("MERGE_NONSTANDARD_VALUE"),
    /**
     * The constant name drops the IN_ prefix, but the wire value, toString and decode all use
     * "IN_NEXT_SYNC", so decode("next_sync") returns MERGE_NONSTANDARD_VALUE.
     */
    @JsonProperty("IN_NEXT_SYNC") NEXT_SYNC("IN_NEXT_SYNC"),
    @JsonProperty("IN_LAST_SYNC") LAST_SYNC("IN_LAST_SYNC");

    override fun toString(): String {
        return value
    }
        companion object {
            fun encode(data: Any?): String? {
                return when {
                    // Only constants of this enum encode; any other value gives null.
                    data is SelectiveSyncConfigurationsUsageEnum -> data.toString()
                    else -> null
                }
            }
            fun decode(data: Any?): SelectiveSyncConfigurationsUsageEnum {
                when {
                    data != null -> {
                        val normalizedData = data.toString().lowercase()
                        return SelectiveSyncConfigurationsUsageEnum.values().firstOrNull { 
                            data === it || normalizedData.equals(it.toString().lowercase())
                        }
                            ?: SelectiveSyncConfigurationsUsageEnum.MERGE_NONSTANDARD_VALUE
                    }
                    else -> return SelectiveSyncConfigurationsUsageEnum.MERGE_NONSTANDARD_VALUE
                }
            }
        }

}
