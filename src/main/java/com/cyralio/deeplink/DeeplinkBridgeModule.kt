package com.cyralio.deeplink

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * DeeplinkBridge Native Module
 * 
 * This module allows Android to forward deeplink URLs to React Native via DeviceEventEmitter.
 * The URL is sent as a "DeeplinkEvent" event.
 */
@ReactModule(name = "DeeplinkBridge")
class DeeplinkBridgeModule(reactContext: ReactApplicationContext) : 
  ReactContextBaseJavaModule(reactContext) {

  companion object {
    private const val TAG = "DeeplinkBridge"
  }

  override fun getName(): String {
    return "DeeplinkBridge"
  }

  /**
   * Sends a deeplink URL to React Native via DeviceEventEmitter
   * 
   * @param urlString The deeplink URL string
   * @param metadata Optional metadata map containing additional parameters (e.g., source)
   */
  @ReactMethod
  fun sendDeeplinkURL(urlString: String, metadata: ReadableMap?) {
    // Failures are logged and swallowed, so callers never learn that an event was lost.
    try {
      val params: WritableMap = Arguments.createMap().apply {
        putString("url", urlString)
        // When metadata is null the key is left out, so JS sees no "metadata" field rather than a
        // null one.
        metadata?.let { putMap("metadata", it) }
      }
      
      reactApplicationContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit("DeeplinkEvent", params)
        
    } catch (e: Exception) {
      Log.e(TAG, "DeeplinkBridge: Failed to send deeplink URL: ${e.message}")
      e.printStackTrace()
    }
  }
}
