// Stand-in for the vendor chat SDK's SessionStateListener (not served).
package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState

interface SessionStateListener {
    fun onSessionStateChange(chatState: ChatSessionState?)
    fun onSessionEnded(endReason: ChatEndReason?)
}
