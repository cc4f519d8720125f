// Stand-in for the vendor chat SDK's session and availability types (not served).
package com.salesforce.android.chat.core.model

enum class ChatSessionState { Ready, Verification, Initializing, Connecting, InQueue, Connected, Ending, Disconnected }

enum class ChatEndReason { EndedByAgent, EndedByClient }

/** What the chat service answers to an availability check; the wait is in seconds. */
class AvailabilityState(val status: Status, val estimatedWaitTime: Int?) {
    enum class Status { AgentsAvailable, NoAgentsAvailable }
}
