// Stand-in for the vendor messaging SDK's pre-chat field (not served).
package com.salesforce.android.smi.network.data.domain.prechat

import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList

data class PreChatField(
    val name: String,
    val isHidden: Boolean = false,
    var userInput: String = "",
    val choiceList: ChoiceList = ChoiceList(),
)

enum class PreChatErrorType { None, Required }
