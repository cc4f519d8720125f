/*
 * Adapts PreChatFieldPopulator to the SDK's PreChatValuesProvider. The profile, both ids and the
 * activity are fixed at construction, and each setValues call fills the given fields with them
 * through populate.
 */
package com.lanraren.salesforceInappMessaging

import android.app.Activity
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

class SalesforceHiddenPreChatProvider(
    private val userProfile: Map<String, String>,
    private val athenaContextId: String,
    private val athenaEnterpriseId: String,
    private val activity: Activity
) : PreChatFieldPopulator(), PreChatValuesProvider {

    override suspend fun setValues(input: List<PreChatField>): List<PreChatField> {
        return populate(input, userProfile, athenaContextId, athenaEnterpriseId, activity)
    }
}
