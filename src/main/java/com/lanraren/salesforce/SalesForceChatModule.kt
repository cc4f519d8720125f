/*
 * React Native bridge module, exposed to JavaScript as SalesForceChat, that launches a live agent
 * chat and requests an estimated wait time. Each method needs a current activity and rejects with
 * NO_ACTIVITY if there is none. It then turns its ReadableMap arguments into String maps and
 * passes them to SalesForceChatClient.
 */
package com.lanraren.salesforce

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cyralio.analytics.AnalyticsHelper
import com.cyralio.analytics.AnalyticsKeys

class SalesForceChatModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SalesForceChat"
    }

    @ReactMethod
    fun startLiveAgentChat(userProfile: ReadableMap, config: ReadableMap, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Current activity is null")
            return
        }

        try {
            val userProfileMap = readableMapToMap(userProfile)
            val configMap = readableMapToMap(config)
            // The analytics event is recorded only after the launch call returns without throwing.
            // If the call throws, the event is skipped and the promise is rejected instead.
            SalesForceChatClient.startLiveAgentChat(activity, userProfileMap, configMap)
            val analytics = AnalyticsHelper.from(activity)
            // from may return null, and then no event is tracked.
            analytics?.trackEvent(AnalyticsKeys.chatStartNew.key)
            promise.resolve("Chat launched successfully")
        } catch (e: Exception) {
            promise.reject("CHAT_LAUNCH_ERROR", e.message)
        }
    }

    @ReactMethod
    fun getEstimatedWaitTime(config: ReadableMap, promise: Promise) {
        val configMap = readableMapToMap(config)
        val activity: Activity? = currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Current activity is null")
            return
        }


        try {
            // The catch covers only exceptions thrown while this call runs. The ewt callback
            // resolves with the wait time, and noAgents rejects with NO_AGENTS.
            SalesForceChatClient.getEstimatedWaitingTime(activity,
                ewt = { waitTime ->
                    promise.resolve(waitTime)
                },
                noAgents = {
                    promise.reject("NO_AGENTS", "No agents are currently available")
                }, config = configMap
            )
        } catch (e: Exception) {
            promise.reject("WAIT_TIME_ERROR", e.message)
        }
    }

    /**
     * A null string value becomes "", so {"ORG_ID": null} yields {"ORG_ID": ""}.
     */
    private fun readableMapToMap(readableMap: ReadableMap): Map<String, String> {
        val iterator = readableMap.keySetIterator()
        val map = mutableMapOf<String, String>()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            map[key] = readableMap.getString(key) ?: ""
        }
        return map
    }
}
