package com.cyralio.analytics

import com.calrilix.patx.TestHost
import com.calrilix.patx.jsEvents
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Analytics events reach JS as "AnalyticsEvent", from JS and from native code. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun jsSendAnalyticsEventReachesJs() {
        val reactContext = TestHost.reactContext(TestHost.startApp().get())
        val events = reactContext.jsEvents("AnalyticsEvent")
        val bridge = reactContext.getNativeModule(AnalyticsBridgeModule::class.java)!!

        bridge.sendAnalyticsEvent("screen.view", Arguments.createMap().apply { putString("screen", "home") })
        bridge.sendAnalyticsEvent("app.open", null)

        assertEquals(
            listOf(
                mapOf("eventName" to "screen.view", "segmentation" to mapOf("screen" to "home")),
                mapOf("eventName" to "app.open"),
            ),
            events,
        )
    }

    @Test
    fun nativeTrackEventReachesJsWithConvertedValues() {
        val activity = TestHost.startApp().get()
        val events = TestHost.reactContext(activity).jsEvents("AnalyticsEvent")
        val analytics = AnalyticsHelper.from(activity)!!
        assertSame(analytics, AnalyticsHelper.from(activity.applicationContext))

        analytics.trackEvent("login")
        analytics.trackEvent(
            "purchase",
            mapOf("sku" to "A1", "count" to 2, "price" to 9.5, "rate" to 0.25f, "gift" to true, "at" to 1700000000000L, "tags" to listOf("x", "y")),
        )

        assertEquals(
            listOf(
                mapOf("eventName" to "login"),
                mapOf(
                    "eventName" to "purchase",
                    "segmentation" to mapOf("sku" to "A1", "count" to 2, "price" to 9.5, "rate" to 0.25, "gift" to true, "at" to 1.7E12, "tags" to "[x, y]"),
                ),
            ),
            events,
        )
    }

    @Test
    fun analyticsHelperIsNullBeforeTheReactContextThenFollowsTheCurrentOne() {
        assertNull(AnalyticsHelper.from(RuntimeEnvironment.getApplication()))
        val activity = TestHost.startApp().get()
        val events = TestHost.reactContext(activity).jsEvents("AnalyticsEvent")
        VillageAnalytics.getInstance(ReactApplicationContext(activity.application)).trackEvent("lost") // as from before a reload

        AnalyticsHelper.from(activity)!!.trackEvent("login")

        assertEquals(listOf(mapOf("eventName" to "login")), events)
    }
}
