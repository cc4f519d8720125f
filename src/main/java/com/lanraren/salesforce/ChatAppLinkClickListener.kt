/*
 * Relays each URL the chat SDK reports to DeeplinkHelper, which forwards it to React Native tagged
 * as salesforce_chat.
 */
package com.lanraren.salesforce

import android.app.Activity
import android.util.Log
import com.salesforce.android.chat.ui.AppLinkClickListener
import com.cyralio.deeplink.DeeplinkHelper

class ChatAppLinkClickListener(
    private val activity: Activity,
    private val onReceivedEvent: () -> Unit
) : AppLinkClickListener {
    companion object {
        private const val TAG = "ChatAppLinkClickListener"
    }
    
    override fun didReceiveAppEventWithURL(url: String) {
        try {
            // The callback runs before forwarding, so an exception it throws skips forwarding and
            // is only logged.
            onReceivedEvent()
            DeeplinkHelper.handleSalesforceDeeplink(activity, url)
        } catch (e: Exception) {
            Log.e(TAG, "ChatAppLinkClickListener: Error handling URL '$url': ${e.message}")
            e.printStackTrace()
        }
    }
}
