// Stand-in for the vendor messaging SDK's message format types (not served). FormatType is sealed,
// so its implementations all live in this package. Each enum reads back the string that
// FormatTypeConverter stores for it: its name, or its scopedName for form responses, whose names
// repeat those of forms.
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

interface MessageFormat {
    sealed interface FormatType
}

interface StaticContentFormat {
    enum class StaticContentFormatType : MessageFormat.FormatType {
        Text, Attachments, RichLink, WebView;

        companion object { fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value } }
    }
}

interface ChoicesFormat {
    enum class ChoicesFormatType : MessageFormat.FormatType {
        Buttons, QuickReplies, Carousel;

        companion object { fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value } }
    }
}

interface ChoicesResponseFormat {
    enum class ChoicesResponseFormatType : MessageFormat.FormatType {
        Selections;

        companion object { fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value } }
    }
}

interface FormFormat {
    enum class FormFormatType : MessageFormat.FormatType {
        Inputs;

        companion object { fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value } }
    }
}

interface FormResponseFormat {
    enum class FormResponseFormatType : MessageFormat.FormatType {
        Inputs, Result;

        val scopedName: String get() = "FormResponse.$name"

        companion object { fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.scopedName == value } }
    }
}
