package com.cyralio.deeplink

import android.net.Uri
import com.calrilix.patx.TestHost
import com.calrilix.patx.jsEvents
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Deep links reach JS as "DeeplinkEvent", from JS and forwarded by native code. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun jsSendDeeplinkURLReachesJs() {
        val reactContext = TestHost.reactContext(TestHost.startApp().get())
        val events = reactContext.jsEvents("DeeplinkEvent")
        val bridge = reactContext.getNativeModule(DeeplinkBridgeModule::class.java)!!

        bridge.sendDeeplinkURL("lanraren://offers/7", Arguments.createMap().apply { putString("source", "push") })
        bridge.sendDeeplinkURL("lanraren://home", null)

        assertEquals(
            listOf(
                mapOf("url" to "lanraren://offers/7", "metadata" to mapOf("source" to "push")),
                mapOf("url" to "lanraren://home"),
            ),
            events,
        )
    }

    @Test
    fun nativeForwardingReachesJs() {
        val activity = TestHost.startApp().get()
        val reactContext = TestHost.reactContext(activity)
        val events = reactContext.jsEvents("DeeplinkEvent")
        val deeplink = VillageDeeplink.getInstance(reactContext)

        deeplink.forwardURL("lanraren://a")
        deeplink.forwardURL(Uri.parse("lanraren://b"))
        deeplink.forwardURL("lanraren://c", "push")
        deeplink.forwardURL(Uri.parse("lanraren://d"), "push")
        deeplink.forwardURL("lanraren://e", mapOf("n" to 1, "f" to 1.5f, "l" to 2L, "ok" to false, "list" to listOf(1)))
        deeplink.forwardURL(Uri.parse("lanraren://f"), mapOf("d" to 0.5))
        DeeplinkHelper.handleSalesforceDeeplink(activity, "lanraren://portal/bills")

        assertEquals(
            listOf(
                mapOf("url" to "lanraren://a"),
                mapOf("url" to "lanraren://b"),
                mapOf("url" to "lanraren://c", "metadata" to mapOf("source" to "push")),
                mapOf("url" to "lanraren://d", "metadata" to mapOf("source" to "push")),
                mapOf("url" to "lanraren://e", "metadata" to mapOf("n" to 1, "f" to 1.5, "l" to 2.0, "ok" to false, "list" to "[1]")),
                mapOf("url" to "lanraren://f", "metadata" to mapOf("d" to 0.5)),
                mapOf("url" to "lanraren://portal/bills", "metadata" to mapOf("source" to "salesforce_chat")),
            ),
            events,
        )
    }

    @Test
    fun withoutReactContextOrBridgeModuleTheUrlIsDroppedUntilTheCurrentOne() {
        // Before any activity starts there is no React context: nothing is sent and nothing throws.
        DeeplinkHelper.handleSalesforceDeeplink(app, "lanraren://early")

        val activity = TestHost.startApp().get()
        val events = TestHost.reactContext(activity).jsEvents("DeeplinkEvent")
        // A context without a DeeplinkBridge module (as one from before a reload) drops the URL;
        // the helper then forwards through the current context.
        VillageDeeplink.getInstance(ReactApplicationContext(app)).forwardURL("lanraren://lost")
        DeeplinkHelper.handleSalesforceDeeplink(activity, "lanraren://after-reload")

        assertEquals(listOf(mapOf("url" to "lanraren://after-reload", "metadata" to mapOf("source" to "salesforce_chat"))), events)
    }
}
