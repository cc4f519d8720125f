package com.calrilix.patx

import com.cyralio.analytics.AnalyticsBridgeModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start, with Robolectric as the Android host (README: `mvn -B test -Dtest=AppStart`):
 * Android creates MainApplication and MainActivity from the manifest, then JS calls AnalyticsBridge
 * once and receives the event it emits.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reactContext = MainApplication.getInstance(activity)!!.getReactApplicationContext()!!
        println("main component: ${activity.mainComponentName}")
        println("native modules: ${reactContext.nativeModules.joinToString { it.name }}")

        reactContext.deviceEventEmitter.addListener("AnalyticsEvent") { event ->
            println("JS received AnalyticsEvent: ${(event as ReadableMap).toHashMap()}")
        }
        val segmentation = Arguments.createMap().apply { putString("screen", "home") }
        reactContext.getNativeModule(AnalyticsBridgeModule::class.java)!!.sendAnalyticsEvent("app.start", segmentation)
    }
}
