/*
 * Compose UI tests of FormDropdownMenu under Robolectric. They render it with the preview choice
 * list, then find the text field by its EditableText semantics and the open menu as clickable
 * nodes inside a popup. From there they check the shown text, the error state, what a pick
 * reports, and when the menu opens.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormDropDownMenuTest {
    @get:Rule val compose = createComposeRule()
    private val items = PreviewTestData.choiceListField.choiceList.choiceListValues
    /**
     * Exactly one node may carry EditableText, since onNode fails when several nodes match.
     */
    private val field get() = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))
    private fun text() = field.fetchSemanticsNode().config[SemanticsProperties.EditableText].text
    /**
     * An empty list means the menu is closed; each entry is its Text values joined.
     */
    private fun menu() = compose.onAllNodes(hasAnyAncestor(isPopup()) and hasClickAction()).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].joinToString() }

    /**
     * Each test calls this once, because setContent may be called only once per rule.
     */
    private fun show(index: Int, editable: Boolean = true, error: PreChatErrorType = PreChatErrorType.None, onPick: (Int, ChoiceListValue) -> Unit = { _, _ -> }) =
        compose.setContent {
            SMITheme {
                FormDropdownMenu(isEditable = editable, label = "Topic", items = items, validationError = error, supportingText = {},
                    initialSelectedIndex = index, imeOptions = ImeOptions(), onItemSelected = onPick)
            }
        }

    @Test
    fun pickReportsAndShowsIt() {
        val picks = mutableListOf<Pair<Int, ChoiceListValue>>()
        show(0) { i, v -> picks += i to v }
        // Index 0 preselects the first preview item, labelled "Billing".
        assertEquals("Billing", text())
        field.assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.Error)).performClick()
        assertEquals(items.map { it.label }, menu())
        compose.onNodeWithText("Appointments").performClick()
        // The pick reports index 1 with its item, after which the field shows the new label and
        // the menu has closed.
        assertEquals(listOf(1 to items[1]), picks)
        assertEquals("Appointments", text())
        assertEquals(emptyList<String>(), menu())
    }

    @Test
    fun notEditableNeverOpensAndErrorShows() {
        // Index -1 selects nothing, so the field is empty. Required must set Error semantics, and
        // a click must not open the menu while the field is not editable.
        show(-1, editable = false, error = PreChatErrorType.Required)
        assertEquals("", text())
        field.assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error)).performClick()
        assertEquals(emptyList<String>(), menu())
    }
}
