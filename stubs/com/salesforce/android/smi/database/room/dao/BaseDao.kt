// Stand-in for the vendor messaging SDK's DAO types (not served): the writes every DAO has, and
// the reads of the entries and message DAOs, whose generated implementations are vendored.
package com.salesforce.android.smi.database.room.dao

import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage

interface BaseDao<T> {
    suspend fun insert(obj: T): Long
    suspend fun insert(obj: List<T>): List<Long>
    suspend fun delete(obj: T): Int
    suspend fun update(obj: T): Int
}

abstract class EntriesDao : BaseDao<DatabaseEntries> {
    abstract fun read(entryId: String): List<DatabaseEntries>
}

abstract class MessageDao : BaseDao<DatabaseMessage> {
    abstract fun read(entryId: String): DatabaseMessage?
}
