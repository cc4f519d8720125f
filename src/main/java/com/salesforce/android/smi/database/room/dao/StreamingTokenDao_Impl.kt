package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated

import com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class StreamingTokenDao_Impl(
  private val __db: RoomDatabase,
) : StreamingTokenDao() {
  private val __insertAdapterOfDatabaseStreamingToken:
      EntityInsertAdapter<DatabaseStreamingToken>

  private val __deleteAdapterOfDatabaseStreamingToken:
      EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>

  private val __updateAdapterOfDatabaseStreamingToken:
      EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>
  init {
    this.__insertAdapterOfDatabaseStreamingToken = object :
        EntityInsertAdapter<DatabaseStreamingToken>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseStreamingToken` (`tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`text`,`valid`,`reason`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStreamingToken) {
        statement.bindText(1, __StreamingTokenType_enumToString(entity.tokenType))
        statement.bindLong(2, entity.sequenceNumber.toLong())
        statement.bindLong(3, entity.timestamp)
        statement.bindText(4, entity.targetMessageIdentifier)
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpText)
        }
        val _tmpStreamingTokenValidationResult: StreamingTokenValidationResult? =
            entity.streamingTokenValidationResult
        if (_tmpStreamingTokenValidationResult != null) {
          statement.bindLong(6, if (_tmpStreamingTokenValidationResult.valid) 1L else 0L)
          val _tmpReason: String? = _tmpStreamingTokenValidationResult.reason
          if (_tmpReason == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpReason)
          }
        } else {
          statement.bindNull(6)
          statement.bindNull(7)
        }
      }
    }
    this.__deleteAdapterOfDatabaseStreamingToken = object :
        EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStreamingToken) {
        statement.bindText(1, entity.targetMessageIdentifier)
        statement.bindLong(2, entity.sequenceNumber.toLong())
      }
    }
    this.__updateAdapterOfDatabaseStreamingToken = object :
        EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseStreamingToken` SET `tokenType` = ?,`sequenceNumber` = ?,`timestamp` = ?,`targetMessageIdentifier` = ?,`text` = ?,`valid` = ?,`reason` = ? WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStreamingToken) {
        statement.bindText(1, __StreamingTokenType_enumToString(entity.tokenType))
        statement.bindLong(2, entity.sequenceNumber.toLong())
        statement.bindLong(3, entity.timestamp)
        statement.bindText(4, entity.targetMessageIdentifier)
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpText)
        }
        val _tmpStreamingTokenValidationResult: StreamingTokenValidationResult? =
            entity.streamingTokenValidationResult
        if (_tmpStreamingTokenValidationResult != null) {
          statement.bindLong(6, if (_tmpStreamingTokenValidationResult.valid) 1L else 0L)
          val _tmpReason: String? = _tmpStreamingTokenValidationResult.reason
          if (_tmpReason == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpReason)
          }
        } else {
          statement.bindNull(6)
          statement.bindNull(7)
        }
        statement.bindText(8, entity.targetMessageIdentifier)
        statement.bindLong(9, entity.sequenceNumber.toLong())
      }
    }
  }

  public override suspend fun insert(obj: DatabaseStreamingToken): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDatabaseStreamingToken.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(obj: List<DatabaseStreamingToken>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseStreamingToken.insertAndReturnIdsList(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseStreamingToken): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfDatabaseStreamingToken.handle(_connection, obj)
  }

  public override suspend fun update(obj: DatabaseStreamingToken): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDatabaseStreamingToken.handle(_connection, obj)
  }

  public override fun read(identifier: String): List<DatabaseStreamingToken> {
    val _sql: String = "SELECT * FROM DatabaseStreamingToken WHERE targetMessageIdentifier = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, identifier)
        val _columnIndexOfTokenType: Int = getColumnIndexOrThrow(_stmt, "tokenType")
        val _columnIndexOfSequenceNumber: Int = getColumnIndexOrThrow(_stmt, "sequenceNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfTargetMessageIdentifier: Int = getColumnIndexOrThrow(_stmt,
            "targetMessageIdentifier")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfValid: Int = getColumnIndexOrThrow(_stmt, "valid")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _result: MutableList<DatabaseStreamingToken> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseStreamingToken
          val _tmpTokenType: StreamingTokenType
          _tmpTokenType = __StreamingTokenType_stringToEnum(_stmt.getText(_columnIndexOfTokenType))
          val _tmpSequenceNumber: Int
          _tmpSequenceNumber = _stmt.getLong(_columnIndexOfSequenceNumber).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpTargetMessageIdentifier: String
          _tmpTargetMessageIdentifier = _stmt.getText(_columnIndexOfTargetMessageIdentifier)
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpStreamingTokenValidationResult: StreamingTokenValidationResult?
          if (_stmt.isNull(_columnIndexOfValid) && _stmt.isNull(_columnIndexOfReason)) {
            _tmpStreamingTokenValidationResult = null
          } else {
            val _tmpValid: Boolean
            _tmpValid = _stmt.getLong(_columnIndexOfValid).toInt() != 0
            val _tmpReason: String?
            if (_stmt.isNull(_columnIndexOfReason)) {
              _tmpReason = null
            } else {
              _tmpReason = _stmt.getText(_columnIndexOfReason)
            }
            _tmpStreamingTokenValidationResult = StreamingTokenValidationResult(_tmpValid, _tmpReason)
          }
          _item =
              DatabaseStreamingToken(_tmpTokenType,_tmpSequenceNumber,_tmpTimestamp,_tmpTargetMessageIdentifier,_tmpText,_tmpStreamingTokenValidationResult)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun invalidateTokens(identifier: String, tokenType: StreamingTokenType) {
    val _sql: String = "DELETE FROM DatabaseStreamingToken WHERE targetMessageIdentifier = ? AND tokenType = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, identifier)
        _argIndex = 2
        _stmt.bindText(_argIndex, __StreamingTokenType_enumToString(tokenType))
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __StreamingTokenType_enumToString(_value: StreamingTokenType): String = when (_value)
      {
    StreamingTokenType.StreamingTokenValidation -> "StreamingTokenValidation"
    StreamingTokenType.MessageStreamingToken -> "MessageStreamingToken"
  }

  private fun __StreamingTokenType_stringToEnum(_value: String): StreamingTokenType = when (_value)
      {
    "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
    "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
