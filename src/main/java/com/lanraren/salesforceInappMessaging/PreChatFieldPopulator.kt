package com.lanraren.salesforceInappMessaging

import android.app.Activity
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.lanraren.salesforce.SalesForceChatClient

/**
 * Fills pre-chat fields by name from the profile and Athena ids; fields are changed in place and
 * the same list is returned.
 */
abstract class PreChatFieldPopulator {

    fun populate(
        preChatFields: List<PreChatField>,
        userProfile: Map<String, String>,
        athenaContextId: String,
        athenaEnterpriseId: String,
        activity: Activity
    ): List<PreChatField> {
        // Fallback for absent profile keys; never reassigned, so a missing value always becomes
        // "".
        var value = ""
        preChatFields.forEach { field ->
            when (field.name) {
                "SuppliedName" -> {
                    // A missing part falls back to "", and the space is trimmed: e.g. "Ann".
                    val firstName = userProfile["FIRST_NAME"] ?: value
                    val lastName = userProfile["LAST_NAME"] ?: value
                    field.userInput = "$firstName $lastName".trim()
                }
                "SuppliedEmail" -> {
                    field.userInput = userProfile["EMAIL"] ?: value
                }
                "SuppliedPhone" -> {
                    field.userInput = userProfile["PHONE_NUMBER"] ?: value
                }
                "Contact_Birth_Date_Date" -> {
                    field.userInput = userProfile["DATE_OF_BIRTH"] ?: value
                }
                "Market_Key" -> {
                    field.userInput = userProfile["MARKET_KEY"] ?: value
                }
                "Athena_Enterprise_ID" -> {
                    field.userInput = athenaEnterpriseId
                }
                "Athena_Context_ID" -> {
                    field.userInput = athenaContextId
                }
                "Mobile_Application_Version" -> {
                    field.userInput = with(SalesForceChatClient) { activity.getAppVersion() }
                }
                else -> {
                    // Do nothing for unknown field
                }
            }
        }
        return preChatFields
    }
}
