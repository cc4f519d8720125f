package com.cyralio.analytics

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

class VillageAnalytics private constructor(private val reactContext: ReactApplicationContext) {
    
    /**
     * Null when the bridge module can't be obtained; callers then send nothing.
     */
    private fun getAnalyticsModule(): AnalyticsBridgeModule? {
        return try {
            reactContext.getNativeModule(AnalyticsBridgeModule::class.java)
        } catch (e: Exception) {
            Log.w(TAG, "Analytics bridge module not available: ${e.message}")
            null
        }
    }
    
    /**
     * Track a simple analytics event
     * 
     * @param eventName The name of the event to track
     */
    fun trackEvent(eventName: String) {
        // Errors are logged and swallowed so tracking never throws into the caller.
        try {
            val analyticsModule = getAnalyticsModule()
            analyticsModule?.sendAnalyticsEvent(eventName, null)
            Log.d(TAG, "Event tracked: $eventName")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to track event '$eventName': ${e.message}")
        }
    }
    
    /**
     * Track an analytics event with segmentation data
     * 
     * @param eventName The name of the event to track
     * @param segmentation Additional data to send with the event
     */
    fun trackEvent(eventName: String, segmentation: Map<String, Any>) {
        try {
            // Conversion runs before the module lookup, so a conversion error means nothing is
            // sent.
            val segmentationMap = convertMapToReadableMap(segmentation)
            
            val analyticsModule = getAnalyticsModule()
            analyticsModule?.sendAnalyticsEvent(eventName, segmentationMap)
            Log.d(TAG, "Event tracked: $eventName with data: $segmentation")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to track event '$eventName' with data: ${e.message}")
        }
    }
    
    /**
     * Convert Map<String, Any> to ReadableMap for React Native
     */
    private fun convertMapToReadableMap(map: Map<String, Any>): ReadableMap {
        val writableMap: WritableMap = Arguments.createMap()
        
        // Float and Long are widened to double, so Longs above 2^53 round (2^53 + 1 arrives as
        // 2^53). Any other type is sent as its toString() text.
        map.forEach { (key, value) ->
            when (value) {
                is String -> writableMap.putString(key, value)
                is Int -> writableMap.putInt(key, value)
                is Double -> writableMap.putDouble(key, value)
                is Float -> writableMap.putDouble(key, value.toDouble())
                is Boolean -> writableMap.putBoolean(key, value)
                is Long -> writableMap.putDouble(key, value.toDouble())
                else -> writableMap.putString(key, value.toString())
            }
        }
        
        return writableMap
    }
    
    companion object {
        private const val TAG = "VillageAnalytics"
        
        private var instance: VillageAnalytics? = null
        
        /**
         * Get singleton instance of VillageAnalytics
         */
        fun getInstance(reactContext: ReactApplicationContext): VillageAnalytics {
            // A new instance replaces the old one when another reactContext (after a reload) is
            // passed, so events always go to the current context.
            return instance?.takeIf { it.reactContext === reactContext } ?: synchronized(this) {
                instance?.takeIf { it.reactContext === reactContext } ?: VillageAnalytics(reactContext).also { instance = it }
            }
        }
    }
}
