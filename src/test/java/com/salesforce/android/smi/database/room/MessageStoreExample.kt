/*
 * Writes one DatabaseMessage through the SDK's Room DAO into a throwaway in-memory
 * ConversationDatabase, then prints the row id and what reading its entry id returns. It asserts
 * nothing, so its output is only for reading.
 */
package com.salesforce.android.smi.database.room

import androidx.room.Room
import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stores a message through MessageDao_Impl on the SDK's database and reads it back (`mvn -B test -Dtest=MessageStoreExample`). */
@RunWith(RobolectricTestRunner::class)
class MessageStoreExample {
    @Test
    fun storeAndRead() = runBlocking {
        // In-memory, so nothing outlives close(). Robolectric runs the test on the main thread,
        // where Room refuses queries unless they are allowed.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication()) { ConversationDatabase() }
            .allowMainThreadQueries().build()
        val message = DatabaseMessage(
            "entry-1", ConversationEntryMessageType.StaticContentMessage, StaticContentFormatType.Text,
            "Hello from the app", null, null, "message-1",
        )
        println("stored row ${db.messageDao.insert(message)}: $message")
        // Reads by "entry-1", the id given first to the constructor above.
        println("read back: ${db.messageDao.read("entry-1")}")
        db.close()
    }
}
