/*
 * Body of a link-token call, naming the end user by email address, organization name and origin
 * id; all three are non-null.
 */
package dev.merge.client.ats.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EndUserDetailsRequest(
    @field:JsonProperty("end_user_email_address") val endUserEmailAddress: String,
    @field:JsonProperty("end_user_organization_name") val endUserOrganizationName: String,
    @field:JsonProperty("end_user_origin_id") val endUserOriginId: String
)
