// Stand-in for the vendor chat SDK's ChatUIClient (not served). The chat screens are the SDK's UI
// and are not drawn here; the session runs at the chat service stand-in, LiveAgentServer.
package com.salesforce.android.chat.ui

import android.app.Activity
import com.salesforce.android.chat.core.LiveAgentServer
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.ChatEndReason

class ChatUIClient internal constructor(val configuration: ChatUIConfiguration) {
    internal val listeners = mutableListOf<SessionStateListener>()
    var isMinimized = configuration.defaultToMinimized
        private set

    fun addSessionStateListener(listener: SessionStateListener) = apply { listeners += listener }

    fun startChatSession(activity: Activity) = LiveAgentServer.startSession(this)

    fun minimize() {
        isMinimized = true
    }

    /** The user ends the session. */
    fun endChatSession() {
        if (LiveAgentServer.session === this) LiveAgentServer.endSession(ChatEndReason.EndedByClient)
    }
}
