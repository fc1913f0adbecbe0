/*
 * Checks the decode and encode helpers of six enums and how JSON_DEFAULT reads enum text. One loop
 * runs the same checks on every enum through references to its companion functions, typed loosely
 * as (Any?) -> Enum<*> and (Any?) -> String?, so covering another enum takes one more Triple. A
 * separate test pins the usage enum, whose wire text differs from its constant name.
 */
package dev.merge.client

import dev.merge.client.accounting.models.IssueStatusEnum
import dev.merge.client.ats.models.ScheduledInterviewStatusEnum
import dev.merge.client.ats.models.SelectiveSyncConfigurationsUsageEnum
import dev.merge.client.mktg.models.MarketingEmailStatusEnum
import dev.merge.client.mktg.models.TriggerTypeEnum
import dev.merge.client.mktg.models.TypeEnum
import dev.merge.client.shared.ApiClient
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class EnumCodecTest {
    // Each enum's decode and encode, with one of its values whose wire form is that value's toString.
    private val codecs = listOf<Triple<(Any?) -> Enum<*>, (Any?) -> String?, Enum<*>>>(
        Triple(IssueStatusEnum.Companion::decode, IssueStatusEnum.Companion::encode, IssueStatusEnum.RESOLVED),
        Triple(ScheduledInterviewStatusEnum.Companion::decode, ScheduledInterviewStatusEnum.Companion::encode, ScheduledInterviewStatusEnum.COMPLETE),
        Triple(SelectiveSyncConfigurationsUsageEnum.Companion::decode, SelectiveSyncConfigurationsUsageEnum.Companion::encode, SelectiveSyncConfigurationsUsageEnum.NEXT_SYNC),
        Triple(MarketingEmailStatusEnum.Companion::decode, MarketingEmailStatusEnum.Companion::encode, MarketingEmailStatusEnum.QUEUED),
        Triple(TriggerTypeEnum.Companion::decode, TriggerTypeEnum.Companion::encode, TriggerTypeEnum.RECURRENCE),
        Triple(TypeEnum.Companion::decode, TypeEnum.Companion::encode, TypeEnum.MESSAGE)
    )

    @Test
    fun `decode ignores case and falls back to MERGE_NONSTANDARD_VALUE, encode takes instances only`() {
        for ((decode, encode, value) in codecs) {
            // Decoding the lowercased wire text must give the same constant back, so matching
            // ignores case.
            assertEquals(value, decode(value.toString().lowercase()))
            // Passing an instance itself returns it unchanged.
            assertEquals(value, decode(value))
            // Null and unknown text both fall back; the result is checked by name because the list
            // erases each enum's type to Enum<*>.
            assertEquals("MERGE_NONSTANDARD_VALUE", decode(null).name)
            assertEquals("MERGE_NONSTANDARD_VALUE", decode("no such value").name)
            // encode gives the wire text only for an instance; a String, even one equal to that
            // text, gives null.
            assertEquals(value.toString(), encode(value))
            assertNull(encode(value.toString()))
        }
    }

    @Test
    fun `the usage enum matches its prefixed wire value, not its constant name`() {
        // NEXT_SYNC's wire text is in_next_sync, so decode matches that text and the bare constant
        // name NEXT_SYNC falls back.
        assertEquals(SelectiveSyncConfigurationsUsageEnum.NEXT_SYNC, SelectiveSyncConfigurationsUsageEnum.decode("in_next_sync"))
        assertEquals(SelectiveSyncConfigurationsUsageEnum.MERGE_NONSTANDARD_VALUE, SelectiveSyncConfigurationsUsageEnum.decode("NEXT_SYNC"))
    }

    @Test
    fun `JSON_DEFAULT reads an unknown wire value as MERGE_NONSTANDARD_VALUE`() {
        // FAX is not a TypeEnum wire value and reads as the fallback, while the known EMAIL reads
        // normally.
        assertEquals(TypeEnum.MERGE_NONSTANDARD_VALUE, ApiClient.JSON_DEFAULT.readValue("\"FAX\"", TypeEnum::class.java))
        assertEquals(TypeEnum.EMAIL, ApiClient.JSON_DEFAULT.readValue("\"EMAIL\"", TypeEnum::class.java))
    }
}
