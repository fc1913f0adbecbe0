/*
 * Checks the companion normalize functions that turn loosely read JSON into typed models. read
 * parses text with JSON_DEFAULT into the type each normalize takes, inferred from the call, and
 * the fixtures mix complete and broken entries in the lists. The tests expect a list entry that
 * fails to convert to be dropped, a failing model or required field to throw
 * IllegalArgumentException, and a failing TemplateRequest field to become null while its other
 * fields stay.
 */
package dev.merge.client

import dev.merge.client.accounting.models.LinkedAccountConditionRequest
import dev.merge.client.accounting.models.LinkedAccountSelectiveSyncConfigurationRequest
import dev.merge.client.accounting.models.LinkedAccountStatus
import dev.merge.client.mktg.models.Contact
import dev.merge.client.mktg.models.DebugModeLog
import dev.merge.client.mktg.models.ErrorValidationProblem
import dev.merge.client.mktg.models.ListRequest
import dev.merge.client.mktg.models.MKTGContactResponse
import dev.merge.client.mktg.models.MKTGListEndpointRequest
import dev.merge.client.mktg.models.MKTGTemplateResponse
import dev.merge.client.mktg.models.TemplateRequest
import dev.merge.client.mktg.models.TypeEnum
import dev.merge.client.mktg.models.WarningValidationProblem
import dev.merge.client.shared.ApiClient
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class NormalizeTest {
    /**
     * reified keeps T at runtime so T::class.java names the type that normalize expects.
     */
    private inline fun <reified T> read(json: String): T = ApiClient.JSON_DEFAULT.readValue(json, T::class.java)

    /**
     * A fresh UUID each run, so the template check compares values rather than a fixed literal.
     */
    private val owner = UUID.randomUUID()
    private val warning = """{"title": "Stale", "detail": "Synced a day ago", "problem_type": "STALE"}"""
    private val error = """{"title": "Missing", "detail": "No email", "problem_type": "MISSING"}"""
    /**
     * Lacks detail and problem_type, so it cannot become a warning or error entry and is expected
     * to be dropped wherever it appears.
     */
    private val broken = """{"title": "No detail"}"""

    @Test
    fun `normalize types every field and drops the list entries that fail to convert`() {
        // The second condition has no condition_schema_id, so only c1 is expected to survive.
        val sync = LinkedAccountSelectiveSyncConfigurationRequest.normalize(read("""{"linked_account_conditions": [
            {"condition_schema_id": "c1", "operator": "EQUALS", "value": 5}, {"operator": "EQUALS"}]}"""))
        // The condition value 5 is expected back as an Int.
        assertEquals(listOf(LinkedAccountConditionRequest("c1", "EQUALS", 5)), sync.linkedAccountConditions)

        val status = LinkedAccountStatus.normalize(read("""{"linked_account_status": "COMPLETE", "can_make_request": true}"""))
        assertEquals(LinkedAccountStatus("COMPLETE", true), status)

        // last_name and logs are absent, so both are expected as null.
        val contact = MKTGContactResponse.normalize(read("""{"model": {"id": "7", "first_name": "Ada", "email_address": "ada@example.com"},
            "warnings": [$warning, $broken], "errors": [$broken, $error]}"""))
        // Each list keeps only its valid entry, whether the broken one comes first or last.
        assertEquals(
            MKTGContactResponse(Contact("7", "Ada", null, "ada@example.com"), listOf(read<WarningValidationProblem>(warning)), listOf(read<ErrorValidationProblem>(error))),
            contact
        )
        assertNull(contact.logs)

        // The owner text becomes a UUID and EMAIL becomes TypeEnum.EMAIL.
        val template = MKTGTemplateResponse.normalize(read("""{"model": {"name": "Welcome", "type": "EMAIL", "owner": "$owner"},
            "warnings": [$broken], "errors": [], "logs": [{"log_id": "l1", "dashboard_view": "https://example.com/l1"}, {"log_id": "l2"}]}"""))
        assertEquals(TypeEnum.EMAIL, template.model.type)
        assertEquals(owner, template.model.owner)
        // A list whose only entry fails becomes empty, not null.
        assertEquals(listOf<WarningValidationProblem>(), template.warnings)
        // l2 lacks dashboard_view, so only l1 is expected.
        assertEquals(listOf(DebugModeLog("l1", "https://example.com/l1")), template.logs)

        assertEquals(ListRequest("Newsletter"), MKTGListEndpointRequest.normalize(read("""{"model": {"name": "Newsletter"}}""")).model)
    }

    @Test
    fun `a model or status that fails to convert makes normalize throw`() {
        // An array cannot become a ListRequest model.
        assertThrows<IllegalArgumentException> { MKTGListEndpointRequest.normalize(read("""{"model": [1, 2]}""")) }
        // A plain string cannot become a Contact model.
        assertThrows<IllegalArgumentException> { MKTGContactResponse.normalize(read("""{"model": "Ada", "warnings": [], "errors": []}""")) }
        assertThrows<IllegalArgumentException> {
            // abc is not UUID text, so here the whole model fails and normalize throws.
            MKTGTemplateResponse.normalize(read("""{"model": {"owner": "abc"}, "warnings": [], "errors": []}"""))
        }
        assertThrows<IllegalArgumentException> {
            // maybe is not a boolean, so the status fails.
            LinkedAccountStatus.normalize(read("""{"linked_account_status": "COMPLETE", "can_make_request": "maybe"}"""))
        }
    }

    @Test
    fun `a TemplateRequest field that fails to convert becomes null and the rest stay`() {
        // owner abc is not UUID text and integration_params is an array, not an object; both are
        // expected as null, while name, type and linked_account_params keep their values.
        val request = TemplateRequest.normalize(read("""{"name": "Welcome", "type": "MESSAGE", "owner": "abc",
            "integration_params": [1], "linked_account_params": {"folder": "news"}}"""))
        assertEquals(TemplateRequest("Welcome", TypeEnum.MESSAGE, null, null, null, mapOf("folder" to "news")), request)
    }
}
