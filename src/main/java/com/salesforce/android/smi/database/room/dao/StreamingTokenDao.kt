/*
 * Room data access for streaming tokens, keyed by target message identifier. Saving comes from
 * UpsertBaseDao. It also reads every token for a message and deletes one token type for a message.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType

@Dao
internal abstract class StreamingTokenDao : UpsertBaseDao<DatabaseStreamingToken>() {

    /**
     * Returns tokens of every type, in no guaranteed order, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM DatabaseStreamingToken WHERE targetMessageIdentifier = :identifier")
    abstract fun read(identifier: String): List<DatabaseStreamingToken>

    /**
     * Callers that leave out tokenType delete only message tokens; validation tokens need the type
     * passed explicitly.
     */
    @Query("DELETE FROM DatabaseStreamingToken WHERE targetMessageIdentifier = :identifier AND tokenType = :tokenType")
    abstract fun invalidateTokens(
        identifier: String,
        tokenType: StreamingTokenType = StreamingTokenType.MessageStreamingToken
    )
}
