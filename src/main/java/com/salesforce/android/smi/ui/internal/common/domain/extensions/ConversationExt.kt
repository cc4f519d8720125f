package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * Returns whether this [Conversation] has at least one [PreChatField] that is not hidden.
 */
internal val Conversation.hasVisiblePreChat: Boolean
    get() = preChatFields?.any { !it.isHidden } ?: false

/**
 * Returns whether this [Conversation] has at least one [PreChatField]
 * with a non-empty [PreChatField.userInput] value.
 */
internal val Conversation.hasCompletedFields: Boolean
    get() = preChatFields?.any { it.userInput.isNotEmpty() } ?: false

/**
 * Returns whether terms and conditions are enabled for this [Conversation]; a null
 * termsAndConditions counts as disabled and yields false.
 */
internal val Conversation.isTermsAndConditionsEnabled: Boolean
    get() = termsAndConditions?.isTermsAndConditionsEnabled ?: false
