// Stand-in for the vendor messaging SDK's remote configuration types (not served).
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

class AttachmentConfiguration(val endUserToAgent: Boolean)

class TranscriptConfiguration(val allowTranscriptDownload: Boolean)
