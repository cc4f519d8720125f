// Stand-in for the vendor chat SDK's QueueStyle (not served).
package com.salesforce.android.chat.ui.model

enum class QueueStyle { None }
