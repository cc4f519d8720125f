// Stand-in for the vendor chat SDK's pre-chat data types (not served): they keep what they are
// given, for the chat service to send to the agent and the CRM.
package com.salesforce.android.chat.core.model

class ChatUserData(
    val agentLabel: String?,
    val value: Any?,
    val isDisplayedToAgent: Boolean,
    vararg transcriptFields: String,
) {
    val transcriptFields: List<String> = transcriptFields.toList()
}

class ChatEntityField private constructor(
    val fieldName: String?,
    val chatUserData: ChatUserData?,
    val doFind: Boolean,
    val isExactMatch: Boolean,
    val doCreate: Boolean,
) {
    class Builder {
        private var doFind = false
        private var isExactMatch = false
        private var doCreate = false
        fun doFind(doFind: Boolean) = apply { this.doFind = doFind }
        fun isExactMatch(isExactMatch: Boolean) = apply { this.isExactMatch = isExactMatch }
        fun doCreate(doCreate: Boolean) = apply { this.doCreate = doCreate }
        fun build(fieldName: String?, chatUserData: ChatUserData?) =
            ChatEntityField(fieldName, chatUserData, doFind, isExactMatch, doCreate)
    }
}

class ChatEntity private constructor(
    val salesforceObjectType: String,
    val showOnCreate: Boolean,
    val linkToTranscriptField: String?,
    val chatEntityFields: List<ChatEntityField>,
) {
    class Builder {
        private var showOnCreate = false
        private var linkToTranscriptField: String? = null
        private val fields = mutableListOf<ChatEntityField>()
        fun showOnCreate(showOnCreate: Boolean) = apply { this.showOnCreate = showOnCreate }
        fun linkToTranscriptField(field: String) = apply { linkToTranscriptField = field }
        fun addChatEntityField(field: ChatEntityField) = apply { fields += field }
        fun build(salesforceObjectType: String) =
            ChatEntity(salesforceObjectType, showOnCreate, linkToTranscriptField, fields.toList())
    }
}
