package com.cyralio.deeplink

import android.content.Context
import android.util.Log
import com.calrilix.patx.MainApplication

/**
 * DeeplinkHelper: Utility for handling deeplinks from third-party SDKs
 * 
 * This helper is meant for third-party SDKs like the Salesforce chat SDK,
 * where deeplinks are received through SDK listeners rather than Android Intents.
 */
object DeeplinkHelper {
    private const val TAG = "DeeplinkHelper"
    
    /**
     * Handles a deeplink URL received from Salesforce chat.
     * This method extracts the MainApplication and forwards the URL to React Native.
     * 
     * @param context The Android context for accessing application components
     * @param urlString The deeplink URL string from Salesforce SDK listener
     */
    fun handleSalesforceDeeplink(context: Context, urlString: String) {
        // Every failure ends here, so the SDK listener that called in never sees an exception.
        try {
            // Use the companion object to get MainApplication instance
            val mainApplication = MainApplication.getInstance(context)
            
            // A missing MainApplication is logged as an error. A missing React context is only a
            // warning, below.
            val reactContext = if (mainApplication != null) {
                mainApplication.getReactApplicationContext()
            } else {
                Log.e(TAG, "DeeplinkHelper: MainApplication is null, cannot get React context")
                return
            }
            
            // Null while MainApplication exists but has no React context yet. The URL is then
            // dropped, not queued.
            if (reactContext != null) {
                // The singleton follows the current reactContext, so a reload does not lose URLs.
                val deeplink = VillageDeeplink.getInstance(reactContext)
                // The tag reaches JS as metadata.source = "salesforce_chat".
                deeplink.forwardURL(urlString, "salesforce_chat")
            } else {
                Log.w(TAG, "DeeplinkHelper: React Native context not available, cannot forward URL")
            }
        } catch (e: Exception) {
            Log.e(TAG, "DeeplinkHelper: Error forwarding Salesforce chat URL: ${e.message}")
            e.printStackTrace()
        }
    }
}
