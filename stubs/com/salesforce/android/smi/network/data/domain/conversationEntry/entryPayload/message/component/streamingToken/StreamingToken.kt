// Stand-in for the vendor messaging SDK's streaming token types (not served).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

enum class StreamingTokenType { StreamingTokenValidation, MessageStreamingToken }

data class StreamingTokenValidationResult(val valid: Boolean, val reason: String?)
