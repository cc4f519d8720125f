// Stand-in for the vendor messaging SDK's pre-chat choice list (not served).
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

data class ChoiceList(val choiceListValues: List<ChoiceListValue> = emptyList())

data class ChoiceListValue(val label: String)
