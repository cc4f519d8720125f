// Stand-in for the vendor chat SDK's ChatUIConfiguration (not served): how the chat UI looks and
// behaves for one chat configuration.
package com.salesforce.android.chat.ui

import androidx.annotation.DrawableRes
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.model.AppEventList
import com.salesforce.android.chat.ui.model.QueueStyle

class ChatUIConfiguration private constructor(builder: Builder) {
    val chatConfiguration = builder.chatConfiguration
    val chatBotAvatar = builder.chatBotAvatar
    val queueStyle = builder.queueStyle
    val defaultToMinimized = builder.defaultToMinimized
    val hyperlinkPreviewEnabled = builder.hyperlinkPreviewEnabled
    val appEventList = builder.appEventList
    val appLinkClickListener = builder.appLinkClickListener
    val preChatViewDisabled = builder.preChatViewDisabled

    class Builder {
        internal var chatConfiguration: ChatConfiguration? = null
        internal var chatBotAvatar = 0
        internal var queueStyle: QueueStyle? = null
        internal var defaultToMinimized = true
        internal var hyperlinkPreviewEnabled = true
        internal var appEventList: AppEventList? = null
        internal var appLinkClickListener: AppLinkClickListener? = null
        internal var preChatViewDisabled = false
        fun chatConfiguration(configuration: ChatConfiguration) = apply { chatConfiguration = configuration }
        fun chatBotAvatar(@DrawableRes avatar: Int) = apply { chatBotAvatar = avatar }
        fun queueStyle(style: QueueStyle) = apply { queueStyle = style }
        fun defaultToMinimized(minimized: Boolean) = apply { defaultToMinimized = minimized }
        fun enableHyperlinkPreview(enabled: Boolean) = apply { hyperlinkPreviewEnabled = enabled }
        fun appEventList(list: AppEventList) = apply { appEventList = list }
        fun appLinkClickListener(listener: AppLinkClickListener) = apply { appLinkClickListener = listener }
        fun disablePreChatView(disabled: Boolean) = apply { preChatViewDisabled = disabled }
        fun build() = ChatUIConfiguration(this)
    }
}
