// Stand-in for the chat service itself (its agents and queue), a server that can't be had here.
// Nothing happens on its own: agents are unavailable until a call sets them available, and session
// state changes, an agent ending the session and a user tapping an app link reach the app only when
// an example or a test, acting as that service and its user, reports them.
package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.ui.ChatUIClient

object LiveAgentServer {
    /** The wait of the next available agent in seconds; null while no agent is available. */
    var agentWaitSeconds: Int? = null

    /** The client whose session the service is serving, if any. */
    var session: ChatUIClient? = null
        private set

    fun availability(configuration: ChatConfiguration?, requestEstimatedWaitTime: Boolean): AvailabilityState {
        val wait = agentWaitSeconds ?: return AvailabilityState(AvailabilityState.Status.NoAgentsAvailable, null)
        return AvailabilityState(AvailabilityState.Status.AgentsAvailable, wait.takeIf { requestEstimatedWaitTime })
    }

    internal fun startSession(client: ChatUIClient) {
        session = client
    }

    fun reportSessionState(state: ChatSessionState) {
        session?.listeners?.forEach { it.onSessionStateChange(state) }
    }

    fun endSession(reason: ChatEndReason) {
        val ended = session ?: return
        session = null
        ended.listeners.forEach { it.onSessionEnded(reason) }
    }

    /** The user taps an app link in the chat transcript. */
    fun tapAppLink(url: String) {
        session?.configuration?.appLinkClickListener?.didReceiveAppEventWithURL(url)
    }
}
