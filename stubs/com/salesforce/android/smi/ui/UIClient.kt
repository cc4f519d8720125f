// Stand-in for the vendor messaging SDK's UIClient (not served). Its conversation screen is the
// SDK's UI and is not drawn here: ConversationActivity only carries the conversation it was
// opened for.
package com.salesforce.android.smi.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.salesforce.android.smi.core.CoreClient

class UIClient private constructor(val configuration: UIConfiguration) {
    fun coreClient(context: Context): CoreClient = CoreClient.Factory.create(context, configuration.core)

    fun openConversationActivity(context: Context) {
        context.startActivity(
            Intent(context, ConversationActivity::class.java)
                .putExtra(ConversationActivity.EXTRA_CONVERSATION_ID, configuration.conversationId.toString())
        )
    }

    object Factory {
        fun create(configuration: UIConfiguration) = UIClient(configuration)
    }
}

class ConversationActivity : Activity() {
    companion object {
        const val EXTRA_CONVERSATION_ID = "conversationId"
    }
}
