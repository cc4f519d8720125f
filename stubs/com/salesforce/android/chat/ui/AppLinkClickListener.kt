// Stand-in for the vendor chat SDK's AppLinkClickListener (not served).
package com.salesforce.android.chat.ui

interface AppLinkClickListener {
    fun didReceiveAppEventWithURL(url: String)
}
