// Stand-in for the vendor messaging SDK's preview helpers (not served).
package com.salesforce.android.smi.ui.internal.common.preview

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue

/** Marks preview-only code that coverage reports leave out. */
@Retention(AnnotationRetention.BINARY)
internal annotation class ExcludeFromJacocoGeneratedReport

internal object PreviewTestData {
    val choiceListField = PreChatField(
        name = "Topic",
        choiceList = ChoiceList(listOf(ChoiceListValue("Billing"), ChoiceListValue("Appointments"), ChoiceListValue("Other"))),
    )
}
