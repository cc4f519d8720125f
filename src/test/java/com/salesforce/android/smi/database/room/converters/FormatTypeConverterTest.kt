/*
 * Checks that FormatTypeConverter turns every value of the five message format enums into a string
 * and back into the same value, and that it rejects a string it does not know.
 */
package com.salesforce.android.smi.database.room.converters

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FormatTypeConverterTest {
    @Test
    fun everyTypeRoundTripsAndUnknownThrows() {
        (StaticContentFormatType.entries + ChoicesFormatType.entries + ChoicesResponseFormatType.entries +
            FormFormatType.entries + FormResponseFormatType.entries).forEach {
            // stringToType sees only the string, so this passes only if no two values across the
            // five enums share one.
            assertEquals(it, FormatTypeConverter.stringToType(FormatTypeConverter.typeToString(it)))
        }
        // Any Exception type passes; the test does not pin which one is thrown.
        assertThrows(Exception::class.java) { FormatTypeConverter.stringToType("Nope") }
    }
}
