// Stand-in for the vendor messaging SDK's stored streaming token (not served).
package com.salesforce.android.smi.database.room.model.entryPayload.streamingToken

import androidx.room.Embedded
import androidx.room.Entity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

@Entity(primaryKeys = ["targetMessageIdentifier", "sequenceNumber"])
data class DatabaseStreamingToken(
    val tokenType: StreamingTokenType,
    val sequenceNumber: Int,
    val timestamp: Long,
    val targetMessageIdentifier: String,
    val text: String?,
    @Embedded val streamingTokenValidationResult: StreamingTokenValidationResult?,
)
