/*
 * Maps DatabaseEntries objects to and from the DatabaseEntries SQLite table over a RoomDatabase
 * connection. The init block builds three statement adapters once, and the suspend insert, delete
 * and update methods run them inside write transactions. read runs a blocking read-only SELECT and
 * rebuilds the objects column by column. The operation enum is stored as its constant name.
 * __ParticipantChangedOperation_enumToString writes that name and
 * __ParticipantChangedOperation_stringToEnum reads it back, so the two must stay in step.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import kotlin.reflect.KClass

@Suppress("ktlint")
public class EntriesDao_Impl(
  __db: RoomDatabase,
) : EntriesDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseEntries: EntityInsertAdapter<DatabaseEntries>

  private val __deleteAdapterOfDatabaseEntries: EntityDeleteOrUpdateAdapter<DatabaseEntries>

  private val __updateAdapterOfDatabaseEntries: EntityDeleteOrUpdateAdapter<DatabaseEntries>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseEntries = object : EntityInsertAdapter<DatabaseEntries>() {
      // A row that hits a constraint conflict is skipped, not replaced. nullif turns a unitId of 0
      // into SQL NULL: unitId 7 is written as 7, but 0 is written as NULL, and what the row then
      // holds depends on how the table defines unitId.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntries) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, __ParticipantChangedOperation_enumToString(entity.operation))
        statement.bindText(3, entity.displayName)
        statement.bindLong(4, entity.unitId)
      }
    }
    this.__deleteAdapterOfDatabaseEntries = object : EntityDeleteOrUpdateAdapter<DatabaseEntries>() {
      // Only unitId decides which rows go, so every row that shares the given entity's unitId is
      // removed and the entity's other fields play no part.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseEntries` WHERE `unitId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntries) {
        statement.bindLong(1, entity.unitId)
      }
    }
    this.__updateAdapterOfDatabaseEntries = object : EntityDeleteOrUpdateAdapter<DatabaseEntries>() {
      // unitId is both set and matched, so an update can change entryId, operation and displayName
      // but never moves a row to another unitId. OR ABORT makes a constraint violation throw and
      // undo this statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntries) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, __ParticipantChangedOperation_enumToString(entity.operation))
        statement.bindText(3, entity.displayName)
        statement.bindLong(4, entity.unitId)
        statement.bindLong(5, entity.unitId)
      }
    }
  }

  /**
   * Returns the row id the adapter reports; when the IGNORE clause skips the row, the adapter
   * reports -1 instead.
   */
  public override suspend fun insert(obj: DatabaseEntries): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseEntries.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * All elements are inserted inside one transaction, and the returned ids follow the list order,
   * one per element.
   */
  public override suspend fun insert(obj: List<DatabaseEntries>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseEntries.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseEntries): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // handle returns the number of rows the statement changed, so the result is 0 when no row has
    // that unitId and can exceed 1 when several do.
    _result += __deleteAdapterOfDatabaseEntries.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseEntries): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseEntries.handle(_connection, obj)
    _result
  }

  public override fun read(entryId: String): List<DatabaseEntries> {
    val _sql: String = "SELECT * FROM DatabaseEntries WHERE entryId = ?"
    // Runs read-only and outside a transaction, and blocks the calling thread until every matching
    // row has been read.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entryId)
        // Each column is looked up by name once, before stepping, so a missing column throws
        // before any row is read.
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfOperation: Int = getColumnIndexOrThrow(_stmt, "operation")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
        val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
        val _result: MutableList<DatabaseEntries> = mutableListOf()
        // Each step yields one matching row; when nothing matches, the result is an empty list,
        // not null.
        while (_stmt.step()) {
          val _item: DatabaseEntries
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          val _tmpOperation: ParticipantChangedOperation
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfOperation)
          // Stored text that is not one of the three names throws IllegalArgumentException and
          // aborts the whole read.
          _tmpOperation = __ParticipantChangedOperation_stringToEnum(_tmp)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpUnitId: Long
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
          _item = DatabaseEntries(_tmpEntryId,_tmpOperation,_tmpDisplayName,_tmpUnitId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when has no else branch, so a new enum constant will not compile here until it gets a
   * stored spelling, which stringToEnum must then also accept.
   */
  private fun __ParticipantChangedOperation_enumToString(_value: ParticipantChangedOperation): String {
    val _result: String = when (_value) {
      ParticipantChangedOperation.Add -> "Add"
      ParticipantChangedOperation.Remove -> "Remove"
      ParticipantChangedOperation.Unknown -> "Unknown"
    }
    return _result
  }

  private fun __ParticipantChangedOperation_stringToEnum(_value: String): ParticipantChangedOperation {
    val _result: ParticipantChangedOperation = when (_value) {
      "Add" -> ParticipantChangedOperation.Add
      "Remove" -> ParticipantChangedOperation.Remove
      "Unknown" -> ParticipantChangedOperation.Unknown
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  public companion object {
    /**
     * No converter classes need to be supplied for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
