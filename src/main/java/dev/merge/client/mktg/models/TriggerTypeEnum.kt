/*
 * Lists the trigger types, each carrying the wire string used as its Jackson JSON name and by
 * encode and decode. The decode method matches without regard to case and falls back to
 * MERGE_NONSTANDARD_VALUE for null or unmatched input.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Locale

enum class TriggerTypeEnum(val value: String) {
    @JsonEnumDefaultValue
    @JsonProperty("MERGE_NONSTANDARD_VALUE") MERGE_NONSTANDARD_VALUE("MERGE_NONSTANDARD_VALUE"),
    @JsonProperty("TRIGGER_EVENT") TRIGGER_EVENT("TRIGGER_EVENT"),
    @JsonProperty("RECURRENCE") RECURRENCE("RECURRENCE");

    override fun toString(): String = this.value

    companion object {
        /**
         * Gives the wire string only for a TriggerTypeEnum instance; any other input, even a
         * matching plain string, gives null.
         */
        fun encode(data: Any?): String? {
            return (data as? TriggerTypeEnum)?.toString()
        }

        fun decode(data: Any?): TriggerTypeEnum {
            if (data == null) {
                return MERGE_NONSTANDARD_VALUE
            }
            val normalizedData: String? = data.toString().lowercase(Locale.ROOT)
            // Accepts the constant itself or any casing of its string, so "recurrence" decodes to
            // RECURRENCE and "weekly" to MERGE_NONSTANDARD_VALUE.
            return values().find { data === it || it.toString().lowercase(Locale.ROOT) == normalizedData } ?: MERGE_NONSTANDARD_VALUE
        }
    }
}
