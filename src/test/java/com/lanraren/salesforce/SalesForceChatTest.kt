package com.lanraren.salesforce

import android.app.AlertDialog
import android.os.Looper
import com.calrilix.patx.JsPromise
import com.calrilix.patx.MainActivity
import com.calrilix.patx.TestHost
import com.calrilix.patx.jsEvents
import com.facebook.react.bridge.Arguments
import com.salesforce.android.chat.core.LiveAgentServer
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SalesForceChatTest {
    private lateinit var analytics: List<Any?>
    private val rc by lazy { TestHost.reactContext(TestHost.startApp().get()).also { analytics = it.jsEvents("AnalyticsEvent") } }
    private val module by lazy { rc.getNativeModule(SalesForceChatModule::class.java)!! }
    private val profile = mapOf("FIRST_NAME" to "Ann", "LAST_NAME" to "Lee", "EMAIL" to "a@x.org", "PHONE_NUMBER" to "555", "DATE_OF_BIRTH" to "1990-02-03")
    private val config = mapOf("ORG_ID" to "org", "BUTTON_ID" to "btn", "DEPLOYMENT_ID" to "dep", "AGENT_URL" to "agent.example",
        "MPI" to "mpi", "ATHENA_CONTEXT_ID" to "ctx", "ATHENA_ENTERPRISE_ID" to "ent")

    private fun map(m: Map<String, String>) = Arguments.createMap().apply { m.forEach { (k, v) -> putString(k, v) } }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start(c: Map<String, String> = config) = JsPromise().also { module.startLiveAgentChat(map(profile), map(c), it); idle() }
    private fun waitTime(secs: Int?, c: Map<String, String> = config) = JsPromise().also { p ->
        module.run { LiveAgentServer.agentWaitSeconds = secs; getEstimatedWaitTime(map(c), p) }
        idle()
    }
    private fun events() = analytics.map { (it as Map<*, *>)["eventName"] }
    private fun dialogMessage() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun startLiveAgentChat() {
        val before = System.currentTimeMillis().timestampToDateTime().timestampToDateTimeChatString()
        assertEquals("Chat launched successfully", start().value)
        val subjects = setOf(before, System.currentTimeMillis().timestampToDateTime().timestampToDateTimeChatString())
            .map { "Patient - Initiated Chat - $it" }
        val client = SalesForceChatClient.chatUIClient!!
        assertSame(client, LiveAgentServer.session)
        val chat = client.configuration.chatConfiguration!!
        val data = chat.chatUserData.associate { it.agentLabel to it.value }
        assertTrue(data["Subject"] in subjects)
        assertEquals(mapOf("Origin" to "Chat", "Subject" to data["Subject"], "SuppliedName" to "Ann Lee", "SuppliedEmail" to "a@x.org",
            "SuppliedPhone" to "555", "Contact_Birth_Date_Text__c" to "1990-02-03", "Mobile_Application_Version__c" to "1.0.0",
            "Matched_MPID__c" to "mpi", "Athena_Context_ID__c" to "ctx", "Athena_Enterprise_ID__c" to "ent"), data)
        val case = chat.chatEntities.single()
        assertEquals("Case", case.salesforceObjectType)
        assertEquals(chat.chatUserData.take(6), case.chatEntityFields.map { it.chatUserData })
        assertEquals(listOf("chat.startNew"), events())
    }

    @Test
    fun startLiveAgentChatErrors() {
        for (key in listOf("ATHENA_CONTEXT_ID", "ATHENA_ENTERPRISE_ID")) {
            val p = start(config - key)
            assertEquals("CHAT_LAUNCH_ERROR" to "$key is missing", p.code to p.message)
        }
        waitTime(45) // leaves a configuration from an earlier check
        start(config - "BUTTON_ID" - "AGENT_URL")
        assertEquals("Chat configuration error: BUTTON_ID is missing", dialogMessage())
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertNull(SalesForceChatClient.chatUIClient)
    }

    @Test
    fun noActivity() {
        val created = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val m = TestHost.reactContext(created).getNativeModule(SalesForceChatModule::class.java)!!
        val p = JsPromise()
        val w = JsPromise()
        m.startLiveAgentChat(map(profile), map(config), p)
        m.getEstimatedWaitTime(map(config), w)
        assertEquals(listOf("NO_ACTIVITY", "NO_ACTIVITY"), listOf(p.code, w.code))
    }

    @Test
    fun sessionAnalytics() {
        // Two quick taps before the client exists: only the first client starts a session.
        module.also { idle() }
        repeat(2) { module.startLiveAgentChat(map(profile), map(config), JsPromise()) }
        shadowOf(Looper.getMainLooper()).runOneTask()
        val first = SalesForceChatClient.chatUIClient
        idle()
        assertSame(first, LiveAgentServer.session)
        start()
        assertSame(first, SalesForceChatClient.chatUIClient)
        val sent = ChatSessionState.values().associateWith { s -> events().size.let { n -> LiveAgentServer.reportSessionState(s); events().drop(n) } }
            .filterValues { it.isNotEmpty() }
        assertEquals(mapOf(ChatSessionState.InQueue to listOf("chat.inQueue"), ChatSessionState.Connected to listOf("chat.officialStart")), sent)
        LiveAgentServer.endSession(ChatEndReason.EndedByAgent)
        assertNull(SalesForceChatClient.chatUIClient)
        start()
        assertNotSame(first, SalesForceChatClient.chatUIClient!!)
        assertEquals(listOf("chat.agentEndSession", "chat.startNew"), events().takeLast(2))
    }

    @Test
    fun endChatSession() {
        start()
        SalesForceChatClient.endChatSession()
        assertNull(LiveAgentServer.session)
        assertNull(SalesForceChatClient.chatUIClient)
        assertEquals("chat.endSession", events().last())
    }

    @Test
    fun estimatedWaitTime() {
        assertEquals(2, waitTime(150).value)
    }

    @Test
    fun estimatedWaitTimeBranches() {
        assertEquals(1, waitTime(45).value)
        assertEquals("NO_AGENTS", waitTime(null).code)
        assertFalse(waitTime(45, config - "ORG_ID").settled)
        assertEquals("Chat configuration error: ORG_ID is missing", dialogMessage())
    }

    @Test
    fun appLinkTap() {
        val deeplinks = rc.jsEvents("DeeplinkEvent")
        start()
        val url = "https://portal.clinic.example/page/test-results"
        LiveAgentServer.tapAppLink(url)
        val client = SalesForceChatClient.chatUIClient!!
        assertTrue(client.isMinimized)
        assertEquals(listOf(mapOf("url" to url, "metadata" to mapOf("source" to "salesforce_chat"))), deeplinks)
        val links = client.configuration.appEventList!!
        assertEquals("Tap to view Test Results", links.getDescription(url))
        assertEquals("Tap to open in app", links.getDescription("https://portal.clinic.example/page/billing"))
    }

    @Test
    fun chatDateText() {
        val zone = TimeZone.getDefault()
        val locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        Locale.setDefault(Locale.US)
        try {
            val day = LocalDate.of(2024, 3, 5)
            assertEquals(day, "2024-03-05 23:30:00 PST".gmtStringToLocalDate())
            assertEquals(day, "2024-03-05".gmtStringToLocalDate())
            assertEquals("03/05/2024", day.monthDayYearString())
            assertEquals(LocalDateTime.of(1970, 1, 1, 0, 0), 0L.timestampToDateTime())
            assertEquals("03-05-2024 01:07 PM", LocalDateTime.of(2024, 3, 5, 13, 7).timestampToDateTimeChatString())
        } finally {
            TimeZone.setDefault(zone)
            Locale.setDefault(locale)
        }
    }
}
