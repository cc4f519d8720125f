/*
 * Fills pre-chat fields with values from a user profile map, two id strings and the app version,
 * matching each field by name against SalesForceChatConstants. Fields are changed in place and the
 * same list is returned, so callers see the values on the objects they passed in. The class
 * declares no abstract members, so subclasses get populate as it is.
 */
package com.lanraren.salesforceInappMessaging

import android.app.Activity
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.lanraren.salesforce.SalesForceChatClient
import com.lanraren.salesforce.SalesForceChatConstants
import com.lanraren.salesforce.SignUpForm

abstract class PreChatFieldPopulator {

    fun populate(
        preChatFields: List<PreChatField>,
        userProfile: Map<String, String>,
        athenaContextId: String,
        athenaEnterpriseId: String,
        activity: Activity
    ): List<PreChatField> {
        // A field whose name matches no branch keeps its current userInput, and a name that
        // appears twice gets the same value twice.
        preChatFields.forEach { field ->
            when (field.name) {
                SalesForceChatConstants.PreChat_Name -> {
                    // A missing part falls back to "", and the space is trimmed: e.g. "Ann".
                    val firstName = userProfile[SignUpForm.FIRST_NAME] ?: ""
                    val lastName = userProfile[SignUpForm.LAST_NAME] ?: ""
                    field.userInput = "$firstName $lastName".trim()
                }
                SalesForceChatConstants.PreChat_Email -> {
                    // An absent profile key gives "" rather than leaving the field unset.
                    field.userInput = userProfile[SignUpForm.EMAIL] ?: ""
                }
                SalesForceChatConstants.PreChat_PhoneNumber -> {
                    field.userInput = userProfile[SignUpForm.PHONE_NUMBER] ?: ""
                }
                SalesForceChatConstants.PreChat_BirthDate -> {
                    field.userInput = userProfile[SignUpForm.DATE_OF_BIRTH] ?: ""
                }
                SalesForceChatConstants.PreChat_MarketKey -> {
                    field.userInput = userProfile[SignUpForm.MARKET_KEY] ?: ""
                }
                // Both ids are written exactly as passed, with no fallback.
                SalesForceChatConstants.PreChat_AthenaEnterpriseId -> {
                    field.userInput = athenaEnterpriseId
                }
                SalesForceChatConstants.PreChat_AthenaContextId -> {
                    field.userInput = athenaContextId
                }
                SalesForceChatConstants.PreChat_MobileAppVersion -> {
                    // The with block makes SalesForceChatClient the receiver, so getAppVersion can
                    // resolve on activity.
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
