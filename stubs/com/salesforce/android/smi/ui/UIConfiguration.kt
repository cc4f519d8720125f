// Stand-in for the vendor messaging SDK's UIConfiguration (not served).
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import java.util.UUID

class UIConfiguration(
    val core: CoreConfiguration,
    val conversationId: UUID,
    val attachmentConfiguration: AttachmentConfiguration,
    val transcriptConfiguration: TranscriptConfiguration,
)
