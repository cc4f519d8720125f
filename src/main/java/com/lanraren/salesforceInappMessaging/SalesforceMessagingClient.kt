/*
 * Validates a string config map, builds the in-app messaging core and UI configuration, registers
 * a hidden pre-chat provider on the core client and then opens the conversation activity. Required
 * keys are read in order, and the first missing one throws IllegalArgumentException, so later keys
 * go unchecked.
 */
package com.lanraren.salesforceInappMessaging

import android.app.Activity
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import java.net.URL
import java.util.UUID

object SalesforceMessagingClient {

    fun startChat(
        activity: Activity,
        userProfile: Map<String, String>,
        config: Map<String, String>
    ) {
        val serviceUrl = config["SERVICE_URL"]
            ?: throw IllegalArgumentException("SERVICE_URL is missing")
        val orgId = config["ORG_ID"]
            ?: throw IllegalArgumentException("ORG_ID is missing")
        val devName = config["DEVELOPER_NAME"]
            ?: throw IllegalArgumentException("DEVELOPER_NAME is missing")
        // Any failure inside this block, including a missing key, is rethrown with the invalid
        // UUID message. For example, both "abc" and an absent key report invalid CONVERSATION_ID.
        val conversationId = try {
            UUID.fromString(config["CONVERSATION_ID"] ?: throw IllegalArgumentException("CONVERSATION_ID is missing"))
        } catch (e: Exception) {
            throw IllegalArgumentException("invalid CONVERSATION_ID: pass a valid UUID")
        }
        val athenaContextId = config["ATHENA_CONTEXT_ID"]
            ?: throw IllegalArgumentException("ATHENA_CONTEXT_ID is missing")
        val athenaEnterpriseId = config["ATHENA_ENTERPRISE_ID"]
            ?: throw IllegalArgumentException("ATHENA_ENTERPRISE_ID is missing")


        // URL throws MalformedURLException for a value with no protocol, such as "". Nothing here
        // catches it, so it reaches the caller.
        val coreConfig = CoreConfiguration(URL(serviceUrl), orgId, devName)
        val uiConfig = UIConfiguration(
            core = coreConfig,
            conversationId = conversationId,
            attachmentConfiguration = AttachmentConfiguration(false),
            transcriptConfiguration = TranscriptConfiguration(false)
        )

        val uiClient = UIClient.Factory.create(uiConfig)


        // The provider keeps the activity and the profile for later setValues calls.
        val preChatProvider = SalesforceHiddenPreChatProvider(
            userProfile,
            athenaContextId = athenaContextId,
            athenaEnterpriseId = athenaEnterpriseId,
            activity
        )
        uiClient.coreClient(activity).registerHiddenPreChatValuesProvider(preChatProvider)
        uiClient.openConversationActivity(activity)
    }
}
