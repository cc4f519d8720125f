// Stand-in for the vendor messaging SDK's PreChatValuesProvider (not served): fills the
// deployment's hidden pre-chat fields when a conversation starts.
package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

interface PreChatValuesProvider {
    suspend fun setValues(input: List<PreChatField>): List<PreChatField>
}
