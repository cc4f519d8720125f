// Stand-in for the vendor chat SDK's ChatUI (not served): creates the chat UI client
// asynchronously, as the SDK does.
package com.salesforce.android.chat.ui

import android.content.Context
import com.salesforce.android.chat.core.Async

class ChatUI private constructor(private val configuration: ChatUIConfiguration) {
    fun createClient(context: Context): Async<ChatUIClient> = Async(ChatUIClient(configuration))

    companion object {
        @JvmStatic
        fun configure(configuration: ChatUIConfiguration) = ChatUI(configuration)
    }
}
