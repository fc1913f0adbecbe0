/*
 * Maps scheduled-interview status strings to enum constants, both through the Jackson annotations
 * and through the companion's encode and decode helpers. Jackson reads any unknown string as
 * MERGE_NONSTANDARD_VALUE, and decode falls back to the same constant on null or unmatched input,
 * so neither path throws on unexpected values.
 */
package dev.merge.client.ats.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class ScheduledInterviewStatusEnum(val value: String) {

    @JsonEnumDefaultValue
    @JsonProperty("MERGE_NONSTANDARD_VALUE")
    MERGE_NONSTANDARD_VALUE("MERGE_NONSTANDARD_VALUE"),
    @JsonProperty("SCHEDULED") SCHEDULED("SCHEDULED"),
    @JsonProperty("AWAITING_FEEDBACK") AWAITING_FEEDBACK("AWAITING_FEEDBACK"),
    @JsonProperty("COMPLETE") COMPLETE("COMPLETE");

    override fun toString(): String {
        return value
    }
        companion object {
            /**
             * Yields the wire string only for a constant of this enum; any other input, including
             * a plain string, gives null.
             */
            fun encode(data: Any?): String? {
                return when {
                    data is ScheduledInterviewStatusEnum -> data.toString()
                    else -> null
                }
            }
            fun decode(data: Any?): ScheduledInterviewStatusEnum {
                when {
                    data != null -> {
                        val normalizedData = data.toString().lowercase()
                        return ScheduledInterviewStatusEnum.values().firstOrNull { 
                            // Matches either by identity or by case-insensitive text, so
                            // "scheduled" and "Scheduled" both give SCHEDULED.
                            data === it || normalizedData.equals(it.toString().lowercase())
                        }
                            ?: ScheduledInterviewStatusEnum.MERGE_NONSTANDARD_VALUE
                    }
                    else -> return ScheduledInterviewStatusEnum.MERGE_NONSTANDARD_VALUE
                }
            }
        }

}
