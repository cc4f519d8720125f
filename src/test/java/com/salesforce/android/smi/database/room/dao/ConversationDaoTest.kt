/*
 * Robolectric tests of the SDK's Room DAOs for entries, messages and streaming tokens, each run on
 * an empty in-memory ConversationDatabase that is closed after the test. They pin what the DAOs
 * return: row ids, -1 for an ignored duplicate, and affected row counts. They also check how reads
 * answer unknown ids, which strings enums are stored as, and which tokens invalidation and save
 * touch.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.Room
import com.salesforce.android.smi.database.room.ConversationDatabase
import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType.ChoicesMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType.FormResponseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation.Add
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation.Remove
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType.MessageStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType.StreamingTokenValidation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversationDaoTest {
    /**
     * Built per test instance, so each test starts empty. Robolectric runs tests on the main
     * thread, hence allowMainThreadQueries.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication()) { ConversationDatabase() }
        .allowMainThreadQueries().build()
    @After fun close() = db.close()
    /**
     * The defaults give a message token with text "a" for id "m"; every token shares the same 10L.
     */
    private fun token(seq: Int, text: String? = "a", id: String = "m", v: StreamingTokenValidationResult? = null, type: StreamingTokenType = MessageStreamingToken) =
        DatabaseStreamingToken(type, seq, 10L, id, text, v)

    @Test
    fun entryInsertAndRead() = runBlocking<Unit> {
        val entry = DatabaseEntries("e", Add, "Ann")
        val id = db.entriesDao.insert(entry)
        // insert returns the generated key, so the row read back equals entry with unitId set to
        // that key.
        assertEquals(listOf(entry.copy(unitId = id)), db.entriesDao.read("e"))
    }

    @Test
    fun entryKeysUpdateDeleteAndUnknownOperation() = runBlocking<Unit> {
        val dao = db.entriesDao
        val a = DatabaseEntries("e", Remove, "A", 5)
        assertEquals(5L, dao.insert(a))
        // The list insert skips the duplicate key 5 and reports -1 for it, while the new row gets
        // key 6, one past the largest; the next line shows "A" was kept.
        assertEquals(listOf(-1L, 6L), dao.insert(listOf(a.copy(displayName = "dup"), DatabaseEntries("e", Add, "B"))))
        assertEquals(listOf("A", "B"), dao.read("e").map { it.displayName })
        // An unknown id gives an empty list here, where messageDao.read gives null.
        assertEquals(emptyList<DatabaseEntries>(), dao.read("none"))
        val moved = a.copy(entryId = "f", operation = Add)
        assertEquals(1, dao.update(moved))
        assertEquals(listOf(moved), dao.read("f"))
        assertEquals(1, dao.delete(a))
        // Deleting or updating a row that is already gone yields 0 rather than an exception.
        assertEquals(0, dao.delete(a))
        assertEquals(0, dao.update(a))
        // The raw row holds "Gone", which names no ParticipantChangedOperation, so read throws
        // rather than skipping the row.
        db.openHelper.writableDatabase.execSQL("INSERT INTO DatabaseEntries VALUES ('g', 'Gone', 'C', 9)")
        assertThrows(IllegalArgumentException::class.java) { dao.read("g") }
    }

    @Test
    fun messageInsertAndRead() = runBlocking<Unit> {
        val m = DatabaseMessage("m", FormResponseMessage, FormResponseFormatType.Result, "hi", "m0", MessageReason.Consent, "i")
        db.messageDao.insert(m)
        assertEquals(m, db.messageDao.read("m"))
    }

    @Test
    fun messageNullsStoredNamesUpdateAndDelete() = runBlocking<Unit> {
        val dao = db.messageDao
        val m = DatabaseMessage("m", ChoicesMessage, ChoicesFormatType.Buttons, null, null, null, "i")
        dao.insert(m)
        assertEquals(m, dao.read("m"))
        assertNull(dao.read("x"))
        val m2 = m.copy(messageType = FormResponseMessage, formatType = FormResponseFormatType.Inputs, messageReason = MessageReason.AutomatedResponse)
        assertEquals(1, dao.update(m2))
        assertEquals(m2, dao.read("m"))
        db.openHelper.readableDatabase.query("SELECT messageType, formatType, messageReason FROM DatabaseMessage").use {
            it.moveToFirst()
            // Message type and reason are stored by name, but format types carry a prefix:
            // FormResponseFormatType.Inputs becomes "FormResponse.Inputs".
            assertEquals(listOf("FormResponseMessage", "FormResponse.Inputs", "AutomatedResponse"), (0..2).map(it::getString))
        }
        // A copy with different text still deletes the row, so delete matches by key, not by the
        // whole row.
        assertEquals(1, dao.delete(m2.copy(text = "other")))
        assertNull(dao.read("m"))
    }

    @Test
    fun tokenReadAndInvalidate() = runBlocking<Unit> {
        val dao = db.streamingTokenDao
        val v = token(2, null, v = StreamingTokenValidationResult(false, null), type = StreamingTokenValidation)
        val other = token(1, id = "n", v = StreamingTokenValidationResult(true, "ok"))
        dao.insert(listOf(token(1), v, other))
        // Only the tokens of id "m" come back, in the order 1, 2.
        assertEquals(listOf(token(1), v), dao.read("m"))
        dao.invalidateTokens("m")
        // invalidateTokens removed token 1 but kept v, the validation token, and left id "n"
        // untouched.
        assertEquals(listOf(v), dao.read("m"))
        assertEquals(listOf(other), dao.read("n"))
    }

    @Test
    fun saveInsertsOrUpdates() = runBlocking<Unit> {
        val dao = db.streamingTokenDao
        // save inserts a new token and returns its row id 1; for an existing token it updates the
        // row and returns 0.
        assertEquals(1L, dao.save(token(1)))
        assertEquals(0L, dao.save(token(1, "b")))
        // The list form answers per element: 0 for the updated seq 1 and row id 2 for the new seq
        // 2. The next line shows "c" is stored.
        assertEquals(listOf(0L, 2L), dao.save(listOf(token(1, "c"), token(2))))
        assertEquals(listOf(token(1, "c"), token(2)), dao.read("m"))
    }
}
