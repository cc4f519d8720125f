// Stand-in for the vendor messaging SDK's stored participant-change entry (not served).
package com.salesforce.android.smi.database.room.model.entryPayload.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation

@Entity
data class DatabaseEntries(
    val entryId: String,
    val operation: ParticipantChangedOperation,
    val displayName: String,
    /** 0 until stored: the insert writes 0 as NULL, so SQLite assigns the id. */
    @PrimaryKey(autoGenerate = true) val unitId: Long = 0,
)
