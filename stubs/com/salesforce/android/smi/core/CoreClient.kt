// Stand-in for the vendor messaging SDK's CoreClient (not served): one per deployment. The
// messaging service that lists the hidden pre-chat fields can't be had here, so an example or a
// test acting as that service hands them to startConversation.
package com.salesforce.android.smi.core

import android.content.Context
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

class CoreClient private constructor(val configuration: CoreConfiguration) {
    var hiddenPreChatValuesProvider: PreChatValuesProvider? = null
        private set

    /** The hidden pre-chat values sent with the last conversation started. */
    var hiddenPreChatValues: List<PreChatField> = emptyList()
        private set

    fun registerHiddenPreChatValuesProvider(provider: PreChatValuesProvider) {
        hiddenPreChatValuesProvider = provider
    }

    /** As the SDK does when a conversation starts: the provider fills the hidden fields. */
    suspend fun startConversation(hiddenPreChatFields: List<PreChatField>): List<PreChatField> {
        hiddenPreChatValues = hiddenPreChatValuesProvider?.setValues(hiddenPreChatFields) ?: hiddenPreChatFields
        return hiddenPreChatValues
    }

    object Factory {
        private val clients = mutableMapOf<String, CoreClient>()

        fun create(context: Context, configuration: CoreConfiguration): CoreClient = with(configuration) {
            clients.getOrPut("$serviceAPI|$organizationId|$developerName") { CoreClient(configuration) }
        }
    }
}
