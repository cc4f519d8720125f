/*
 * Maps message format types to and from the strings Room stores in a column. Writing uses the
 * constant's name for four type families and scopedName for form response types. Reading tries
 * each family's lookup in a fixed order and throws when none matches.
 */
package com.salesforce.android.smi.database.room.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType

internal object FormatTypeConverter {

    /**
     * The when has no else branch, so a new FormatType subtype will not compile until it gets a
     * branch here.
     */
    @TypeConverter
    @JvmStatic
    fun typeToString(type: FormatType): String = when (type) {
        is ChoicesFormatType -> type.name
        is ChoicesResponseFormatType -> type.name
        is StaticContentFormatType -> type.name
        is FormFormatType -> type.name
        is FormResponseFormatType -> type.scopedName
    }

    /**
     * The first family that matches wins, so a string that names both a static content and a
     * choices type reads back as the static content type. An unknown string throws instead of
     * returning null.
     */
    @TypeConverter
    @JvmStatic
    fun stringToType(value: String): FormatType = StaticContentFormatType.enumValueOfOrNull(value)
        ?: ChoicesFormatType.enumValueOfOrNull(value)
        ?: ChoicesResponseFormatType.enumValueOfOrNull(value)
        ?: FormFormatType.enumValueOfOrNull(value)
        ?: FormResponseFormatType.enumValueOfOrNull(value)
        ?: throw Exception("Unsupported format type string: $value")
}
