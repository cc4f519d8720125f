package com.cyralio.deeplink

import android.net.Uri
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/**
 * VillageDeeplink: Singleton for handling deeplinks/URLs from Android
 * 
 * Use this class from Android code to forward URLs to React Native through the DeeplinkBridge module.
 * 
 * Usage examples:
 * ```kotlin
 * // Forward a URL string
 * VillageDeeplink.getInstance(reactContext).forwardURL(urlString)
 * 
 * // Forward a Uri
 * VillageDeeplink.getInstance(reactContext).forwardURL(uri)
 * 
 * // Forward with metadata
 * VillageDeeplink.getInstance(reactContext).forwardURL(
 *     urlString = urlString,
 *     metadata = mapOf("source" to "push_notification", "priority" to "high")
 * )
 * ```
 */
class VillageDeeplink private constructor(private val reactContext: ReactApplicationContext) {
  
  companion object {
    private const val TAG = "VillageDeeplink"
    /**
     * Replaced when getInstance is given another React context (after a reload), so URLs always go
     * to the current one.
     */
    private var instance: VillageDeeplink? = null
    
    /**
     * Gets the singleton instance of VillageDeeplink
     * @param reactContext The React application context
     * @return The VillageDeeplink instance
     */
    fun getInstance(reactContext: ReactApplicationContext): VillageDeeplink {
      // Checked again inside the lock, so two threads that both pass the first check still create
      // only one instance.
      return instance?.takeIf { it.reactContext === reactContext } ?: synchronized(this) {
        instance?.takeIf { it.reactContext === reactContext } ?: VillageDeeplink(reactContext).also { instance = it }
      }
    }
  }
  
  /**
   * Gets the DeeplinkBridgeModule from React Native context
   * @return The module instance or null if unavailable
   */
  private fun getDeeplinkModule(): DeeplinkBridgeModule? {
    // A throw here, such as when the bridge is not ready, is treated the same as an absent module.
    return try {
      reactContext.getNativeModule(DeeplinkBridgeModule::class.java)
    } catch (e: Exception) {
      Log.w(TAG, "VillageDeeplink: React bridge module not available: ${e.message}")
      null
    }
  }
  
  /**
   * Forwards a URL string to React Native
   * @param urlString The URL string to forward
   */
  fun forwardURL(urlString: String) {
    // The named argument selects the String? overload. A bare null would be ambiguous with the Map
    // overload.
    forwardURL(urlString, source = null)
  }
  
  /**
   * Forwards a URL Uri to React Native
   * @param uri The Uri to forward
   */
  fun forwardURL(uri: Uri) {
    forwardURL(uri.toString(), source = null)
  }
  
  /**
   * Forwards a URL string with a source identifier to React Native
   * @param urlString The URL string to forward
   * @param source Optional source identifier (e.g., "salesforce_chat")
   */
  fun forwardURL(urlString: String, source: String?) {
    // Example: source "salesforce_chat" gives metadata {source: "salesforce_chat"}. A null source
    // sends no metadata.
    forwardURL(urlString, if (source != null) mapOf("source" to source) else null)
  }
  
  /**
   * Forwards a URL Uri with a source identifier to React Native
   * @param uri The Uri to forward
   * @param source Optional source identifier
   */
  fun forwardURL(uri: Uri, source: String?) {
    forwardURL(uri.toString(), source)
  }
  
  /**
   * Forwards a URL string with metadata to React Native
   * @param urlString The URL string to forward
   * @param metadata Optional map of additional metadata (e.g., source)
   */
  fun forwardURL(urlString: String, metadata: Map<String, Any>?) {
    val module = getDeeplinkModule()
    // With no module the URL is logged and dropped. Nothing retries it.
    if (module == null) {
      Log.e(TAG, "VillageDeeplink: Cannot forward URL '$urlString' - module unavailable")
      return
    }
    
    try {
      // This calls the module method directly, on the caller's thread, instead of going through
      // JS.
      module.sendDeeplinkURL(urlString, metadata?.let { convertMapToReadableMap(it) })
    } catch (e: Exception) {
      Log.e(TAG, "VillageDeeplink: Failed to forward URL '$urlString': ${e.message}")
      e.printStackTrace()
    }
  }
  
  /**
   * Forwards a URL Uri with metadata to React Native
   * @param uri The Uri to forward
   * @param metadata Optional map of additional metadata
   */
  fun forwardURL(uri: Uri, metadata: Map<String, Any>?) {
    forwardURL(uri.toString(), metadata)
  }
  
  /**
   * Converts an Android Map to a React Native ReadableMap
   * @param map The Map to convert
   * @return The ReadableMap
   */
  private fun convertMapToReadableMap(map: Map<String, Any>): ReadableMap {
    val writableMap: WritableMap = Arguments.createMap()
    
    for ((key, value) in map) {
      // Long is sent as Double, so values above 2^53 lose precision. Float is widened to Double.
      // Other types, such as nested maps, are sent as toString() text.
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
}
