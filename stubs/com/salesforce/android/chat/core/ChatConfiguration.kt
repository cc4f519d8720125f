// Stand-in for the vendor chat SDK's ChatConfiguration (not served): the org's deployment and the
// data sent with a chat.
package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatUserData

class ChatConfiguration private constructor(
    val organizationId: String,
    val buttonId: String,
    val deploymentId: String,
    val liveAgentPod: String,
    val chatUserData: List<ChatUserData>,
    val chatEntities: List<ChatEntity>,
    val visitorName: String?,
) {
    class Builder(
        private val organizationId: String,
        private val buttonId: String,
        private val deploymentId: String,
        private val liveAgentPod: String,
    ) {
        private var chatUserData = listOf<ChatUserData>()
        private var chatEntities = listOf<ChatEntity>()
        private var visitorName: String? = null
        fun chatUserData(vararg data: ChatUserData) = apply { chatUserData = data.toList() }
        fun chatEntities(vararg entities: ChatEntity) = apply { chatEntities = entities.toList() }
        fun visitorName(name: String) = apply { visitorName = name }
        fun build() = ChatConfiguration(organizationId, buttonId, deploymentId, liveAgentPod, chatUserData, chatEntities, visitorName)
    }
}
