package com.lanraren.salesforce

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.calrilix.patx.R
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.AppEventList
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatEntityField
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.ChatUserData
import com.salesforce.android.chat.ui.ChatUI
import com.salesforce.android.chat.ui.ChatUIClient
import com.salesforce.android.chat.ui.ChatUIConfiguration
import com.salesforce.android.chat.ui.model.QueueStyle
import com.cyralio.analytics.AnalyticsHelper
import com.cyralio.analytics.AnalyticsKeys
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Single shared instance: the chat client and the configuration live for the whole process, so
 * only one chat session can be tracked at a time.
 */
object SalesForceChatClient {

    private const val TAG = "SalesForceChatClient"
    var chatConfiguration: ChatConfiguration? = null
    var chatUIClient: ChatUIClient? = null

    fun startLiveAgentChat(
        activity: Activity,
        userProfile: Map<String, String>,
        config: Map<String, String>
    ) {
        // Tracks changes to the state of the chat session
        val chatSessionListener: SessionStateListener = object : SessionStateListener {
            // Fires for every state change, but only the states mapped in
            // getSessionStateAnalyticsKey produce an analytics event.
            override fun onSessionStateChange(chatState: ChatSessionState?) {
                getSessionStateAnalyticsKey(chatState)?.let { logChatEvent(activity, it) }
            }

            override fun onSessionEnded(endReason: ChatEndReason?) {
                getEndReasonAnalyticsKey(endReason)?.let { logChatEvent(activity, it) }
                // Clears the stored client so a later launchChat is not blocked by the early
                // return for an active session.
                endChatUi()
            }
        }

        // Missing Athena IDs throw here, before launchChat, and reach the caller. Missing org keys
        // are caught later and shown in a dialog. A missing MPI becomes an empty string.
        launchChat(
            activity = activity,
            listener = chatSessionListener,
            mpi = config["MPI"] ?: "",
            athenaContextId = config["ATHENA_CONTEXT_ID"] ?: throw IllegalArgumentException("ATHENA_CONTEXT_ID is missing"),
            athenaEnterpriseId = config["ATHENA_ENTERPRISE_ID"] ?: throw IllegalArgumentException("ATHENA_ENTERPRISE_ID is missing"),
            userProfile = userProfile,
            config = config,
        )
    }

    /**
     * If AnalyticsHelper.from returns null, the event is dropped without error.
     */
    internal fun logChatEvent(context: Context, analyticsKey: AnalyticsKeys){
        val analytics = AnalyticsHelper.from(context)

        analytics?.trackEvent(eventName = analyticsKey.key)
    }

    internal fun getSessionStateAnalyticsKey(chatState: ChatSessionState?) : AnalyticsKeys?{
        return when(chatState){
            ChatSessionState.Connected -> AnalyticsKeys.chatConnected
            ChatSessionState.InQueue -> AnalyticsKeys.chatInQueue
            else -> null
        }
    }

    internal fun getEndReasonAnalyticsKey(endReason: ChatEndReason?) : AnalyticsKeys?{
        return when(endReason){
            ChatEndReason.EndedByAgent -> AnalyticsKeys.chatAgentEndedSession
            ChatEndReason.EndedByClient -> AnalyticsKeys.chatEndSession
            else -> null
        }
    }

    /**
     * Initializes a ChatConfiguration builder with Salesforce org settings.
     *
     * @param config Map containing Salesforce configuration values
     * @return ChatConfiguration.Builder with org, button, deployment, and endpoint
     * @throws IllegalArgumentException if a required config key is missing
     */
    private fun createChatConfigurationBuilder(config: Map<String, String>) : ChatConfiguration.Builder {

        // Each required key is checked in this order, and the first missing one is named in the
        // exception message.
        val orgId = config["ORG_ID"] ?: throw IllegalArgumentException("ORG_ID is missing")
        val buttonId = config["BUTTON_ID"] ?: throw IllegalArgumentException("BUTTON_ID is missing")
        val deploymentId = config["DEPLOYMENT_ID"] ?: throw IllegalArgumentException("DEPLOYMENT_ID is missing")
        val agentEndpoint = config["AGENT_URL"] ?: throw IllegalArgumentException("AGENT_URL is missing")

        return ChatConfiguration.Builder(orgId, buttonId, deploymentId, agentEndpoint)
    }

    /**
     * Creates an AppEventList with descriptions for the patient portal URLs.
     * Used to display user-friendly labels for deep links in the chat UI.
     *
     * @return AppEventList configured for portal navigation paths
     */
    private fun createVillageMedicalAppEventList(): AppEventList {
        // The listed pages get their own label. The expression below labels any other page under
        // the same path prefix.
        return AppEventList("https").apply {
            addDescriptionForPath("portal.clinic.example/page/test-results", "Tap to view Test Results")
            addDescriptionForPath("portal.clinic.example/page/appointments", "Tap to view Appointments")
            addDescriptionForPath("portal.clinic.example/page/care-summaries", "Tap to view Care Summaries")
            addDescriptionForPath("portal.clinic.example/page/compose-message", "Tap to compose Message")
            addDescriptionForPath("portal.clinic.example/page/medications", "Tap to view Medications")
            addDescriptionForPath("portal.clinic.example/page/immunizations", "Tap to view Immunizations")
            addDescriptionForPath("portal.clinic.example/page/documents", "Tap to view Documents")
            // Dots and slashes are escaped so they match literally rather than as regex wildcards.
            addDescriptionForExpression("portal\\.clinic\\.example\\/page\\/.*","Tap to open in app")
        }
    }

    /**
     * Builds and configures a chat session using provided user and org data.
     * Initializes Salesforce chat UI and registers session listeners.
     *
     * @param activity         The calling Activity
     * @param listener         SessionStateListener for monitoring chat events
     * @param mpi              MPI ID to associate with the chat
     * @param athenaContextId  Athena context ID to associate with the chat
     * @param athenaEnterpriseId Athena enterprise ID to associate with the chat
     * @param userProfile      Map of user profile information
     * @param config           Map of Salesforce org configuration
     */
    fun launchChat(activity: Activity, listener: SessionStateListener, mpi: String?, athenaContextId: String?, athenaEnterpriseId: String?, userProfile: Map<String, String>, config: Map<String, String>) {

        // Avoid launching a new session if one is already active
        if (chatUIClient != null){
            // The client is set only after async creation completes, and it is cleared by
            // endChatUi.
            return
        }

        // Prepare basic user fields for chat session
        val chatUserDataSubject = ChatUserData(SalesForceChatConstants.SF_SUBJECT, SalesForceChatConstants.SF_SUBJECT_TITLE + System.currentTimeMillis().timestampToDateTime().timestampToDateTimeChatString(), true)
        // Origin and Subject are the only fields built with true as their third argument. The
        // contact fields use false.
        val chatUserDataOrigin = ChatUserData(SalesForceChatConstants.SF_ORIGIN, SalesForceChatConstants.SF_CHAT, true)
        val chatUserDataName = ChatUserData(SalesForceChatConstants.SF_CONTACT_NAME, "${userProfile[SignUpForm.FIRST_NAME] ?: ""} ${userProfile[SignUpForm.LAST_NAME] ?: ""}".trim(), false)
        val chatUserDataEmail = ChatUserData(SalesForceChatConstants.SF_CONTACT_EMAIL, userProfile[SignUpForm.EMAIL], false)
        val chatUserDataPhone = ChatUserData(SalesForceChatConstants.SF_CONTACT_PHONE, userProfile[SignUpForm.PHONE_NUMBER], false)
        val chatUserDataBirthDate = ChatUserData(SalesForceChatConstants.SF_CONTACT_BIRTH_DATE, userProfile[SignUpForm.DATE_OF_BIRTH], false)
        // The trailing argument names the field each value is also written to. These four values
        // are not added to the Case entity below.
        val chatUserDataVersion = ChatUserData(SalesForceChatConstants.SF_APP_VERSION, activity.getAppVersion(), false, SalesForceChatConstants.SF_APP_VERSION)
        val chatUserDataMpi = ChatUserData(SalesForceChatConstants.SF_Matched_MPID, mpi, false, SalesForceChatConstants.SF_Matched_MPID)
        val chatUserDataAthenaContextId = ChatUserData(SalesForceChatConstants.SF_Athena_Context_ID, athenaContextId, false, SalesForceChatConstants.SF_Athena_Context_ID)
        val chatUserDataAthenaEnterpriseId = ChatUserData(SalesForceChatConstants.SF_Athena_Enterprise_ID, athenaEnterpriseId, false, SalesForceChatConstants.SF_Athena_Enterprise_ID)

        // Define how the chat should be linked in the CRM (e.g., to a "Case" record)
        val chatToCaseFieldEntity = ChatEntity.Builder()
            .showOnCreate(true)
            .linkToTranscriptField(SalesForceChatConstants.SF_CASE)
            .addChatEntityField(buildChatFieldEntity(SalesForceChatConstants.SF_ORIGIN, chatUserDataOrigin))
            .addChatEntityField(buildChatFieldEntity(SalesForceChatConstants.SF_SUBJECT, chatUserDataSubject))
            .addChatEntityField(buildChatFieldEntity(SalesForceChatConstants.SF_CONTACT_NAME, chatUserDataName))
            .addChatEntityField(buildChatFieldEntity(SalesForceChatConstants.SF_CONTACT_EMAIL, chatUserDataEmail))
            .addChatEntityField(buildChatFieldEntity(SalesForceChatConstants.SF_CONTACT_PHONE, chatUserDataPhone))
            .addChatEntityField(buildChatFieldEntity(SalesForceChatConstants.SF_CONTACT_BIRTH_DATE, chatUserDataBirthDate))
            .build(SalesForceChatConstants.SF_CASE)

        // Build chat configuration with user data and custom fields
        try {
            // Errors from createChatConfigurationBuilder are shown as a dialog instead of
            // propagating to the caller.
            chatConfiguration = createChatConfigurationBuilder(config)
                .chatUserData(chatUserDataOrigin, chatUserDataSubject, chatUserDataName, chatUserDataEmail, chatUserDataPhone, chatUserDataBirthDate, chatUserDataVersion, chatUserDataMpi, chatUserDataAthenaContextId, chatUserDataAthenaEnterpriseId)
                .chatEntities(chatToCaseFieldEntity)
                .visitorName("${userProfile[SignUpForm.FIRST_NAME] ?: ""} ${userProfile[SignUpForm.LAST_NAME] ?: ""}".trim())
                .build()
        } catch (e: Exception) {
            // An earlier configuration (from a wait-time check) must not launch in its place.
            chatConfiguration = null
            showConfigurationErrorAlertDialog(activity, e.message)
        }

        // Runs only when chatConfiguration is non-null. If building it failed above, launching
        // stops after the error dialog.
        chatConfiguration?.apply {

            // Handles clicks on deep links in chat
            val chatAppLinkClickListener = ChatAppLinkClickListener(activity){
                // Minimizes the chat when a deep link is followed; the session itself stays open.
                chatUIClient?.minimize()
            }

            // Configure UI and create chat session
            val chatUIClientAsync = ChatUI.configure(
                getChatUIConfigurationBuilder(this, activity)
                    .appLinkClickListener(chatAppLinkClickListener)
                    .disablePreChatView(true)
                    .build()
            ).createClient(activity.applicationContext)

            // Creation is asynchronous, so chatUIClient stays null until this callback runs.
            chatUIClientAsync.onResult { _, createdClient ->
                // A launch started before the first client arrived must not start a second session.
                if (chatUIClient != null) return@onResult
                chatUIClient = createdClient
                // The listener is registered before the session starts so that the first state
                // changes are reported.
                chatUIClient?.addSessionStateListener(listener)
                chatUIClient?.startChatSession(activity)
            }
        }
    }

    /**
     * Builds a Salesforce field entity to define how chat data maps to a Salesforce entity (e.g., Case, Contact).
     *
     * @param fieldName              The name of the field that will be used to find a Salesforce entity.
     * @param chatUserData           The user data to find a Salesforce entity with.
     * @param doFind                 Specifies whether or not to find a Salesforce record (default false).
     * @param isExactMatch           Determines if the search for a match should be exact (default false).
     * @param doCreate               Specifies whether or not to create a Salesforce record (default true).
     * @return A Salesforce ChatEntityField object.
     */
    private fun buildChatFieldEntity(fieldName: String?, chatUserData: ChatUserData?, doFind : Boolean = false, isExactMatch : Boolean = false, doCreate : Boolean = true): ChatEntityField {
        // Defaults create a record without first searching for an existing one.
        return ChatEntityField.Builder()
            .doFind(doFind)
            .isExactMatch(isExactMatch)
            .doCreate(doCreate)
            .build(fieldName, chatUserData)
    }

    /**
     * Builds ChatUIConfiguration for initializing the Salesforce chat UI client.
     *
     * @param chatConfiguration Base chat configuration
     * @param activity          The Activity to host the chat UI
     * @return A configured ChatUIConfiguration.Builder
     */
    private fun getChatUIConfigurationBuilder(chatConfiguration: ChatConfiguration, activity: Activity): ChatUIConfiguration.Builder {
        val chatUIConfigurationBuilder = ChatUIConfiguration.Builder().chatConfiguration(chatConfiguration)
        chatUIConfigurationBuilder.chatBotAvatar(R.drawable.ic_chatbot_avatar)

        chatUIConfigurationBuilder.queueStyle(QueueStyle.None)

        chatUIConfigurationBuilder.defaultToMinimized(false)
        // Disable Hyperlink Preview
        chatUIConfigurationBuilder.enableHyperlinkPreview(false)
        // Setup descriptions to apply before links to the patient portal domain
        chatUIConfigurationBuilder.appEventList(createVillageMedicalAppEventList())
        return chatUIConfigurationBuilder
    }

    /**
     * Displays an alert dialog if there's a configuration error.
     *
     * @param context The context to display the dialog in.
     * @param message The error message to display.
     */
    private fun showConfigurationErrorAlertDialog(context: Context, message: String?) {
        AlertDialog.Builder(context)
            .setPositiveButton(context.getString(R.string.ok), null)
            .setMessage(context.getString(R.string.chatBotConfigErrorPrefix, message))
            .create()
            .show()
    }

    fun endChatSession(){
        chatUIClient?.endChatSession()
        // Runs after endChatSession because it nulls the reference that call uses.
        endChatUi()
    }

    /**
     * Ends the UI portion of the chat
     */
    fun endChatUi() {
        chatUIClient = null
    }

    /**
     * Fetches the estimated waiting time (EWT) from Salesforce.
     * Responds with the estimated minutes or executes a callback if no agents are available.
     *
     * @param context Context for error handling
     * @param ewt Lambda to handle EWT in minutes
     * @param noAgents Lambda to handle no available agents
     * @param config Map of Salesforce configuration values
     */
    fun getEstimatedWaitingTime(context: Context, ewt: (Int) -> Unit, noAgents: () -> Unit, config: Map<String, String>) {

        // Overwrites the shared chatConfiguration on success. On failure neither callback runs,
        // and the previous configuration is kept.
        chatConfiguration = try {
            createChatConfigurationBuilder(config).build()
        } catch (e: Exception) {
            showConfigurationErrorAlertDialog(context, e.message)
            return
        }

        ChatCore
            .configureAgentAvailability(chatConfiguration, true)
            .check()
            .onResult { _, result ->
                when (result.status) {
                    // Integer division by 60 rounds down and is clamped to at least one minute: 45
                    // gives 1, 150 gives 2. A null wait time calls neither callback.
                    AvailabilityState.Status.AgentsAvailable -> result.estimatedWaitTime?.apply { ewt(maxOf(this / 60, 1)) }
                    else -> noAgents()
                }
            }
    }

    fun Context.getAppVersion(): String {
        // versionName can be null, in which case an empty string is sent.
        return packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}

/**
 * Tries the full timestamp first and falls back to date-only. If neither pattern matches, the
 * second parse throws.
 */
fun String.gmtStringToLocalDate(): LocalDate {
    return try {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss zzz")
        // Only the date part is kept. It is not shifted out of the parsed zone.
        LocalDate.parse(this, formatter)
    } catch (e: Exception) {
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        LocalDate.parse(this, dateFormatter)
    }
}

fun LocalDate.monthDayYearString(): String {
    val formatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
    return this.format(formatter)
}

/**
 * Defaults to UTC rather than the device zone, so chat subjects carry UTC times.
 */
fun Long.timestampToDateTime(zoneId: ZoneId = ZoneId.of("UTC")): LocalDateTime {
    val instant = Instant.ofEpochMilli(this)
    return LocalDateTime.ofInstant(instant, zoneId)
}

fun LocalDateTime.timestampToDateTimeChatString(): String {
    // hh is a 12-hour clock, and "a" adds the AM/PM marker in the default locale.
    val formatter = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a")
    return this.format(formatter)
}
