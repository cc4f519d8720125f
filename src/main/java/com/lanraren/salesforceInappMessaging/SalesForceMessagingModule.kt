/*
 * React Native bridge module, exposed as SalesForceMessaging, that starts an in-app messaging
 * conversation. startInAppMessaging needs a current activity, converts its arguments to String
 * maps and calls SalesforceMessagingClient.startChat. Any exception there, including a missing
 * config key, rejects with CHAT_LAUNCH_ERROR.
 */
package com.lanraren.salesforceInappMessaging

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class SalesForceMessagingModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SalesForceMessaging"
    }

    @ReactMethod
    fun startInAppMessaging(userProfile: ReadableMap, config: ReadableMap, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Current activity is null")
            return
        }

        try {
            val userProfileMap = readableMapToMap(userProfile)
            val configMap = readableMapToMap(config)
            SalesforceMessagingClient.startChat(activity, userProfileMap, configMap)
            // The promise resolves as soon as startChat returns.
            promise.resolve("Chat launched successfully")
        } catch (e: Exception) {
            promise.reject("CHAT_LAUNCH_ERROR", e.message)
        }
    }

    @ReactMethod
    fun isChatActive(promise: Promise) {
        promise.resolve(false)
    }

    /**
     * A null value becomes "", which passes startChat's missing-key checks, because a config
     * lookup returns null only for an absent key.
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
