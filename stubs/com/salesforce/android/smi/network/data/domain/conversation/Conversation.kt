// Stand-in for the vendor messaging SDK's Conversation (not served).
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

class Conversation(val preChatFields: List<PreChatField>?, val termsAndConditions: TermsAndConditions?)

class TermsAndConditions(val isTermsAndConditionsEnabled: Boolean)
