// Stand-in for the vendor messaging SDK's message payload types (not served).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

interface Message {
    enum class ConversationEntryMessageType {
        StaticContentMessage, ChoicesMessage, ChoicesResponseMessage, FormMessage, FormResponseMessage, StreamingToken
    }
}

enum class MessageReason { AutomatedResponse, Consent }
