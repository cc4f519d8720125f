/*
 * Checks that the Conversation extension flags turn true when any one pre-chat field is visible or
 * filled and terms are enabled. They must stay false for hidden empty fields, disabled terms, or
 * null lists.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.TermsAndConditions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ConversationExtTest {
    @Test
    fun flagsFromAnyField() {
        // Field a is hidden and empty, so b alone, visible with input "x", must set both pre-chat
        // flags.
        val c = Conversation(listOf(PreChatField("a", isHidden = true), PreChatField("b", userInput = "x")), TermsAndConditions(true))
        assertTrue(c.hasVisiblePreChat && c.hasCompletedFields && c.isTermsAndConditionsEnabled)
    }

    @Test
    fun flagsFalseWhenHiddenEmptyOrMissing() {
        val hidden = Conversation(listOf(PreChatField("a", isHidden = true)), TermsAndConditions(false))
        val none = Conversation(null, null)
        listOf(hidden, none).forEach { assertFalse(it.hasVisiblePreChat || it.hasCompletedFields || it.isTermsAndConditionsEnabled) }
    }
}
