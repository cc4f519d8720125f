/*
 * Persists DatabaseMessage objects in the DatabaseMessage table, and uses entryId as the key for
 * delete, update and read. Three statement adapters, created once in init, bind an entity's seven
 * fields to SQL parameters. The suspend insert, delete and update methods run these adapters
 * inside write transactions, while read runs a blocking read-only SELECT and rebuilds at most one
 * object. messageType and messageReason are stored as their enum constant names through the
 * private conversion pairs at the end, and formatType goes through FormatTypeConverter both ways.
 * Each write mapping must therefore match its read mapping. text, inReplyToMessageId and
 * messageReason are the nullable columns, and they are bound and read with explicit NULL checks.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.converters.FormatTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType
import kotlin.reflect.KClass

@Suppress("ktlint")
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseMessage: EntityInsertAdapter<DatabaseMessage>

  private val __deleteAdapterOfDatabaseMessage: EntityDeleteOrUpdateAdapter<DatabaseMessage>

  private val __updateAdapterOfDatabaseMessage: EntityDeleteOrUpdateAdapter<DatabaseMessage>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseMessage = object : EntityInsertAdapter<DatabaseMessage>() {
      // INSERT OR IGNORE leaves any conflicting row untouched instead of overwriting it, so
      // inserting a message again does not refresh the stored fields; use update for that.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, __ConversationEntryMessageType_enumToString(entity.messageType))
        // formatType becomes text through FormatTypeConverter.typeToString, and read turns it back
        // with stringToType, so the two calls must agree on every FormatType.
        statement.bindText(3, FormatTypeConverter.typeToString(entity.formatType))
        // Nullable fields are bound as NULL explicitly. For example, a message with no text and
        // reason Consent binds NULL at index 4 and the string Consent at index 6.
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpText)
        }
        val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
        if (_tmpInReplyToMessageId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInReplyToMessageId)
        }
        val _tmpMessageReason: MessageReason? = entity.messageReason
        if (_tmpMessageReason == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, __MessageReason_enumToString(_tmpMessageReason))
        }
        // identifier is non-null and is always bound as text at the last insert parameter.
        statement.bindText(7, entity.identifier)
      }
    }
    this.__deleteAdapterOfDatabaseMessage = object : EntityDeleteOrUpdateAdapter<DatabaseMessage>() {
      // Only entryId selects the row; the other fields of the given entity are ignored.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
        statement.bindText(1, entity.entryId)
      }
    }
    this.__updateAdapterOfDatabaseMessage = object : EntityDeleteOrUpdateAdapter<DatabaseMessage>() {
      // entryId is both set and used as the match, so an update can never change a message's
      // entryId. OR ABORT makes a constraint violation throw and undo this statement.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ? WHERE `entryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, __ConversationEntryMessageType_enumToString(entity.messageType))
        statement.bindText(3, FormatTypeConverter.typeToString(entity.formatType))
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpText)
        }
        val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
        if (_tmpInReplyToMessageId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpInReplyToMessageId)
        }
        val _tmpMessageReason: MessageReason? = entity.messageReason
        if (_tmpMessageReason == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, __MessageReason_enumToString(_tmpMessageReason))
        }
        statement.bindText(7, entity.identifier)
        // Parameter 8 is the WHERE value and holds the same entryId as parameter 1.
        statement.bindText(8, entity.entryId)
      }
    }
  }

  /**
   * Returns the row id the adapter reports; when the IGNORE clause skips the row, the adapter
   * reports -1 instead.
   */
  public override suspend fun insert(obj: DatabaseMessage): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseMessage.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * The whole list is inserted inside one transaction, and the ids come back in list order, one
   * per element.
   */
  public override suspend fun insert(obj: List<DatabaseMessage>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseMessage.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseMessage): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // The count of deleted rows, which is 0 when no row has this entryId.
    _result += __deleteAdapterOfDatabaseMessage.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseMessage): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // Returns 0 when no row has this entryId, and nothing is inserted in that case.
    _result += __updateAdapterOfDatabaseMessage.handle(_connection, obj)
    _result
  }

  public override fun read(entryId: String): DatabaseMessage? {
    val _sql: String = "SELECT * FROM DatabaseMessage WHERE entryId = ?"
    // Blocks the calling thread, and runs read-only without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entryId)
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfFormatType: Int = getColumnIndexOrThrow(_stmt, "formatType")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfInReplyToMessageId: Int = getColumnIndexOrThrow(_stmt, "inReplyToMessageId")
        val _columnIndexOfMessageReason: Int = getColumnIndexOrThrow(_stmt, "messageReason")
        val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
        // Only the first row is used: any later rows with the same entryId are not read, and no
        // match gives null.
        val _result: DatabaseMessage?
        if (_stmt.step()) {
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          val _tmpMessageType: ConversationEntryMessageType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfMessageType)
          _tmpMessageType = __ConversationEntryMessageType_stringToEnum(_tmp)
          val _tmpFormatType: FormatType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfFormatType)
          // Must invert typeToString from the write adapters; if it cannot map the stored text,
          // the read fails here.
          _tmpFormatType = FormatTypeConverter.stringToType(_tmp_1)
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpInReplyToMessageId: String?
          if (_stmt.isNull(_columnIndexOfInReplyToMessageId)) {
            _tmpInReplyToMessageId = null
          } else {
            _tmpInReplyToMessageId = _stmt.getText(_columnIndexOfInReplyToMessageId)
          }
          val _tmpMessageReason: MessageReason?
          if (_stmt.isNull(_columnIndexOfMessageReason)) {
            _tmpMessageReason = null
          } else {
            val _tmp_2: String
            _tmp_2 = _stmt.getText(_columnIndexOfMessageReason)
            // Any stored reason other than AutomatedResponse or Consent makes
            // __MessageReason_stringToEnum throw IllegalArgumentException.
            _tmpMessageReason = __MessageReason_stringToEnum(_tmp_2)
          }
          val _tmpIdentifier: String
          _tmpIdentifier = _stmt.getText(_columnIndexOfIdentifier)
          _result = DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason,_tmpIdentifier)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The when has no else branch, so a new message type will not compile until it gets a stored
   * name here, and __ConversationEntryMessageType_stringToEnum must accept that same name.
   */
  private fun __ConversationEntryMessageType_enumToString(_value: ConversationEntryMessageType):
      String {
    val _result: String = when (_value) {
      ConversationEntryMessageType.StaticContentMessage -> "StaticContentMessage"
      ConversationEntryMessageType.ChoicesMessage -> "ChoicesMessage"
      ConversationEntryMessageType.ChoicesResponseMessage -> "ChoicesResponseMessage"
      ConversationEntryMessageType.FormMessage -> "FormMessage"
      ConversationEntryMessageType.FormResponseMessage -> "FormResponseMessage"
      ConversationEntryMessageType.StreamingToken -> "StreamingToken"
    }
    return _result
  }

  private fun __MessageReason_enumToString(_value: MessageReason): String {
    val _result: String = when (_value) {
      MessageReason.AutomatedResponse -> "AutomatedResponse"
      MessageReason.Consent -> "Consent"
    }
    return _result
  }

  /**
   * Inverse of __ConversationEntryMessageType_enumToString. Any text outside the six names throws
   * IllegalArgumentException, so one bad row makes the whole read fail.
   */
  private fun __ConversationEntryMessageType_stringToEnum(_value: String):
      ConversationEntryMessageType {
    val _result: ConversationEntryMessageType = when (_value) {
      "StaticContentMessage" -> ConversationEntryMessageType.StaticContentMessage
      "ChoicesMessage" -> ConversationEntryMessageType.ChoicesMessage
      "ChoicesResponseMessage" -> ConversationEntryMessageType.ChoicesResponseMessage
      "FormMessage" -> ConversationEntryMessageType.FormMessage
      "FormResponseMessage" -> ConversationEntryMessageType.FormResponseMessage
      "StreamingToken" -> ConversationEntryMessageType.StreamingToken
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  /**
   * Inverse of __MessageReason_enumToString, and it is only reached for non-NULL columns. Unknown
   * text throws IllegalArgumentException.
   */
  private fun __MessageReason_stringToEnum(_value: String): MessageReason {
    val _result: MessageReason = when (_value) {
      "AutomatedResponse" -> MessageReason.AutomatedResponse
      "Consent" -> MessageReason.Consent
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  public companion object {
    /**
     * Returns an empty list because FormatTypeConverter is called directly, so no converter
     * instance is requested for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
