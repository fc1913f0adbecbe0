/*
 * Lists the template kinds, each with the wire string used for JSON and by encode and decode. The
 * decode method matches without regard to case and returns MERGE_NONSTANDARD_VALUE for null or
 * unknown input.
 */
package dev.merge.client.mktg.models

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Locale

enum class TypeEnum(val value: String) {
    @JsonEnumDefaultValue
    @JsonProperty("MERGE_NONSTANDARD_VALUE") MERGE_NONSTANDARD_VALUE("MERGE_NONSTANDARD_VALUE"),
    @JsonProperty("EMAIL") EMAIL("EMAIL"),
    @JsonProperty("MESSAGE") MESSAGE("MESSAGE");

    override fun toString(): String = this.value

    companion object {
        /**
         * Only a TypeEnum instance encodes; a string such as "EMAIL" gives null.
         */
        fun encode(data: Any?): String? {
            return (data as? TypeEnum)?.toString()
        }

        fun decode(data: Any?): TypeEnum {
            if (data == null) {
                return MERGE_NONSTANDARD_VALUE
            }
            val normalizedData: String? = data.toString().lowercase(Locale.ROOT)
            // Identity or case-insensitive string match, so "Email" decodes to EMAIL and "sms" to
            // MERGE_NONSTANDARD_VALUE.
            return values().find { data === it || it.toString().lowercase(Locale.ROOT) == normalizedData } ?: MERGE_NONSTANDARD_VALUE
        }
    }
}
