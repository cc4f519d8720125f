/*
 * Shows a read-only outlined text field that anchors a dropdown list of choice values for a
 * pre-chat form, coloured from the pre-chat branding. The chosen index is kept in saveable state,
 * seeded once from initialSelectedIndex, and the field shows that item's label. Tapping the anchor
 * toggles an expanded flag. Picking an item stores its index, reports the index and item through
 * onItemSelected, then closes the menu. When isEditable is false the field is disabled and the
 * menu is never shown, even if the flag is set.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.getBranding

/**
 * Test tag set on the dropdown box so UI tests can find it.
 */
internal const val FORM_DROP_DOWN_MENU = "FORM_DROP_DOWN_MENU"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormDropdownMenu(
    modifier: Modifier = Modifier,
    isEditable: Boolean = true,
    label: String,
    items: List<ChoiceListValue>,
    validationError: PreChatErrorType = PreChatErrorType.None,
    supportingText: @Composable () -> Unit,
    initialSelectedIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
) {
    // These pre-chat branding colours fill the text field colour set built below.
    val branding = MaterialTheme.getBranding().preChat
    // Plain remember, so whether the menu is open is lost on configuration change, while the
    // selection below is saved.
    val expanded = remember { mutableStateOf(false) }
    // initialSelectedIndex is read only on first composition, so later changes to that argument do
    // not reset the saved selection.
    val selectedItemIndex = rememberSaveable { mutableIntStateOf(initialSelectedIndex) }

    Column(modifier.fillMaxWidth()) {
        // The expand callback flips the flag whatever isEditable says; the isEditable checks on
        // the trailing icon and the menu are what keep a non-editable field closed.
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = {
                expanded.value = !expanded.value
            },
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .testTag(FORM_DROP_DOWN_MENU),
        ) {
            // Only these slots take branding colours; any slot left out keeps the Material
            // default.
            val textFieldColors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = branding.prechatText,
                unfocusedTextColor = branding.prechatText,
                disabledTextColor = branding.prechatText,
                focusedContainerColor = branding.prechatInputBackground,
                unfocusedContainerColor = branding.prechatInputBackground,
                errorContainerColor = branding.prechatInputBackground,
                focusedBorderColor = branding.prechatTextActive,
                disabledBorderColor = branding.prechatBorder,
                errorBorderColor = branding.prechatError,
                focusedLabelColor = branding.prechatTextActive,
                unfocusedLabelColor = branding.prechatText,
                disabledLabelColor = branding.prechatText,
                errorPlaceholderColor = branding.prechatError,
            )
            Column {
                // The field is read-only with a no-op onValueChange, so its text changes only
                // through the menu. getOrNull turns an out-of-range index into an empty label:
                // with -1, as the preview passes, or with 5 on a three-item list, the field shows
                // an empty string, and so does an item whose label is null.
                OutlinedTextField(
                    value = items.getOrNull(selectedItemIndex.intValue)?.label.orEmpty(),
                    onValueChange = {},
                    modifier = modifier
                        .menuAnchor(MenuAnchorType.PrimaryNotEditable, true)
                        .fillMaxWidth(),
                    enabled = isEditable,
                    readOnly = true,
                    label = { Text(label) },
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = isEditable && expanded.value)
                    },
                    supportingText = supportingText,
                    isError = validationError != PreChatErrorType.None,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = imeOptions.keyboardType,
                        imeAction = imeOptions.imeAction,
                    ),
                    colors = textFieldColors,
                )
                // Dismissing the menu by tapping outside or pressing back only closes it and
                // leaves the selection unchanged.
                ExposedDropdownMenu(
                    modifier = modifier.fillMaxWidth(),
                    expanded = isEditable && expanded.value,
                    onDismissRequest = { expanded.value = false },
                ) {
                    // On click, the local index is set first so the field redraws with the new
                    // label, then the caller is told, then the menu closes.
                    items.forEachIndexed { index, item ->
                        DropdownMenuItem(
                            text = { Text(item.label.orEmpty()) },
                            onClick = {
                                selectedItemIndex.intValue = index
                                onItemSelected(index, item)
                                expanded.value = false
                            },
                        )
                    }
                }
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Composable
private fun FormDropDownMenu() {
    // The preview starts at -1, so the field is empty until an item is picked.
    var selectedItemIndex by remember { mutableIntStateOf(-1) }
    SMITheme {
        val modifier: Modifier = Modifier.fillMaxWidth()
        val choiceListValues =
            PreviewTestData.choiceListField.choiceList.choiceListValues
        // Leaves isEditable and validationError at their defaults, so the preview field is enabled
        // and not in error.
        FormDropdownMenu(
            modifier = modifier,
            label = "Test",
            items = choiceListValues,
            supportingText = {},
            initialSelectedIndex = selectedItemIndex,
            imeOptions = ImeOptions(),
            onItemSelected = { index, _ ->
                selectedItemIndex = index
            },
        )
    }
}
