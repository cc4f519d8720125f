/*
 * Constant strings for Salesforce chat; the SF_ values serve as chat user-data labels and as Case
 * or custom field names when a chat launches.
 */
package com.lanraren.salesforce

object SalesForceChatConstants {

    // SF = Salesforce
    const val SF_CASE = "Case"
    const val SF_ORIGIN = "Origin"
    const val SF_CHAT = "Chat"
    const val SF_SUBJECT = "Subject"
    /**
     * Case subject prefix; the launch appends its start time in UTC, formatted as MM-dd-yyyy hh:mm
     * a.
     */
    const val SF_SUBJECT_TITLE = "Patient - Initiated Chat - "
    const val SF_CONTACT_NAME = "SuppliedName"
    const val SF_CONTACT_EMAIL = "SuppliedEmail"
    const val SF_CONTACT_PHONE = "SuppliedPhone"
    const val SF_CONTACT_BIRTH_DATE = "Contact_Birth_Date_Text__c"
    /**
     * This key and the three below it name both the user-data label and the field written to.
     */
    const val SF_APP_VERSION = "Mobile_Application_Version__c"
    const val SF_Matched_MPID = "Matched_MPID__c"
    const val SF_Athena_Context_ID = "Athena_Context_ID__c"
    const val SF_Athena_Enterprise_ID = "Athena_Enterprise_ID__c"

    // PreChat
    const val PreChat_Name = "SuppliedName"
    const val PreChat_Email = "SuppliedEmail"
    const val PreChat_PhoneNumber = "SuppliedPhone"
    const val PreChat_BirthDate = "Contact_Birth_Date_Date"
    const val PreChat_MarketKey = "Market_Key"
    const val PreChat_MobileAppVersion = "Mobile_Application_Version"
    const val PreChat_AthenaContextId = "Athena_Context_ID"
    const val PreChat_AthenaEnterpriseId = "Athena_Enterprise_ID"
}
