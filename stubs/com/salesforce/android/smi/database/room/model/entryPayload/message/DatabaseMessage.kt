// Stand-in for the vendor messaging SDK's stored message (not served).
package com.salesforce.android.smi.database.room.model.entryPayload.message

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType

@Entity
data class DatabaseMessage(
    @PrimaryKey val entryId: String,
    val messageType: ConversationEntryMessageType,
    val formatType: FormatType,
    val text: String?,
    val inReplyToMessageId: String?,
    val messageReason: MessageReason?,
    val identifier: String,
)
