// Stand-in for the vendor messaging SDK's ParticipantChangedOperation (not served).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event

enum class ParticipantChangedOperation { Add, Remove, Unknown }
