/*
 * Robolectric tests that call SalesForceMessagingModule the way JS would. Each test passes
 * WritableMaps built from Kotlin maps and reads the outcome from a JsPromise. A good start must
 * resolve the promise, open ConversationActivity with the given conversation id, and set
 * SalesforceHiddenPreChatProvider on the CoreClient. coreClient() reaches that client by
 * rebuilding it from the same URL, org and developer name. Missing or malformed config must reject
 * without opening anything.
 */
package com.lanraren.salesforceInappMessaging

import com.calrilix.patx.JsPromise
import com.calrilix.patx.MainActivity
import com.calrilix.patx.TestHost
import com.facebook.react.bridge.Arguments
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.ConversationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SalesForceMessagingTest {
    private val activity by lazy { TestHost.startApp().get() }
    /**
     * The !! fails the test at once if no package registered the module, because getNativeModule
     * then gives null.
     */
    private val module by lazy { TestHost.reactContext(activity).getNativeModule(SalesForceMessagingModule::class.java)!! }
    private val profile = mapOf("FIRST_NAME" to "Ann", "LAST_NAME" to "Lee", "EMAIL" to "a@x.org", "PHONE_NUMBER" to "555", "DATE_OF_BIRTH" to "1990-02-03")
    /**
     * A new random value for each test instance; coreClient() uses it too, so its configuration
     * matches config.
     */
    private val org = UUID.randomUUID().toString()
    private val conversationId = "3f1c7c8e-8a2b-4a57-9d43-2f6f0a8b1c11"
    private val config = mapOf("SERVICE_URL" to "https://msg.example.com", "ORG_ID" to org, "DEVELOPER_NAME" to "dev",
        "CONVERSATION_ID" to conversationId, "ATHENA_CONTEXT_ID" to "ctx", "ATHENA_ENTERPRISE_ID" to "ent")

    private fun map(m: Map<String, String>) = Arguments.createMap().apply { m.forEach { (k, v) -> putString(k, v) } }
    /**
     * The tests read the promise right after the call, so startInAppMessaging must resolve or
     * reject it before it returns.
     */
    private fun start(c: Map<String, String> = config) = JsPromise().also { module.startInAppMessaging(map(profile), map(c), it) }
    private fun coreClient() = CoreClient.Factory.create(activity, CoreConfiguration(URL("https://msg.example.com"), org, "dev"))

    @Test
    fun startInAppMessaging() {
        assertEquals("Chat launched successfully", start().value)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, opened.component!!.className)
        assertEquals(conversationId, opened.getStringExtra(ConversationActivity.EXTRA_CONVERSATION_ID))
        assertTrue(coreClient().hiddenPreChatValuesProvider is SalesforceHiddenPreChatProvider)
    }

    @Test
    fun startInAppMessagingErrors() {
        // Dropping a required key, say ORG_ID, must give "ORG_ID is missing", while a missing or
        // non-UUID CONVERSATION_ID such as "42" gives the UUID message. "config - it to ..."
        // groups as (config - it) to ..., since infix calls bind more loosely than minus.
        val cases = listOf("SERVICE_URL", "ORG_ID", "DEVELOPER_NAME", "ATHENA_CONTEXT_ID", "ATHENA_ENTERPRISE_ID")
            .map { config - it to "$it is missing" } +
            listOf(config - "CONVERSATION_ID", config + ("CONVERSATION_ID" to "42"))
                .map { it to "invalid CONVERSATION_ID: pass a valid UUID" }
        for ((c, message) in cases) {
            val p = start(c)
            assertEquals("CHAT_LAUNCH_ERROR" to message, p.code to p.message)
        }
        assertEquals("CHAT_LAUNCH_ERROR", start(config + ("SERVICE_URL" to "msg.example.com")).code)
        // Robolectric gives null once no started activity is left, so none of the eight rejected
        // calls opened one.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noActivity() {
        // Only onCreate runs here, so ReactActivity never forwards onResume to its delegate and
        // the React context is given no current activity.
        val created = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val p = JsPromise()
        TestHost.reactContext(created).getNativeModule(SalesForceMessagingModule::class.java)!!.startInAppMessaging(map(profile), map(config), p)
        assertEquals("NO_ACTIVITY", p.code)
    }

    @Test
    fun hiddenPreChatValues() {
        start()
        val names = listOf("SuppliedName", "SuppliedEmail", "SuppliedPhone", "Contact_Birth_Date_Date", "Market_Key",
            "Athena_Enterprise_ID", "Athena_Context_ID", "Mobile_Application_Version", "Other")
        // Every field is hidden and preset to "x", after start() installed the provider. The
        // expected list shows first and last name joined, the profile, Athena and version values
        // filled, Market_Key emptied, and the unknown field Other left as "x".
        val filled = runBlocking { coreClient().startConversation(names.map { PreChatField(it, isHidden = true, userInput = "x") }) }
        assertEquals(listOf("Ann Lee", "a@x.org", "555", "1990-02-03", "", "ent", "ctx", "1.0.0", "x"), filled.map { it.userInput })
    }

    @Test
    fun isChatActive() {
        assertEquals(false, JsPromise().also { module.isChatActive(it) }.value)
    }
}
