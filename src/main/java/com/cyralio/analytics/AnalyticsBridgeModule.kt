/*
 * Forwards analytics events to JavaScript by wrapping an event name and an optional segmentation
 * map into one "AnalyticsEvent" device event; native code reaches it through VillageAnalytics.
 */
package com.cyralio.analytics

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule

@ReactModule(name = AnalyticsBridgeModule.NAME)
class AnalyticsBridgeModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

    /**
     * Must match the annotation's name, since JavaScript finds the module as "AnalyticsBridge".
     */
    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun sendAnalyticsEvent(eventName: String, segmentation: ReadableMap?) {
        val params: WritableMap = Arguments.createMap().apply {
            putString("eventName", eventName)
            // With null segmentation the key is left out, so listeners see no "segmentation" field
            // at all.
            if (segmentation != null) {
                putMap("segmentation", segmentation)
            }
        }
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("AnalyticsEvent", params)
    }

    companion object {
        const val NAME = "AnalyticsBridge"
    }
}
