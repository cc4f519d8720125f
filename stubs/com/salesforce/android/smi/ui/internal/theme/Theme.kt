// Stand-in for the vendor messaging SDK's theme (not served): Material 3 with the SDK's branding
// colours, plain distinct ones that keep text readable.
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

internal class PreChatColors(
    val prechatText: Color,
    val prechatInputBackground: Color,
    val prechatTextActive: Color,
    val prechatBorder: Color,
    val prechatError: Color,
)

internal class Branding(val preChat: PreChatColors)

private val branding = Branding(
    PreChatColors(
        prechatText = Color(0xFF1B1B1F),
        prechatInputBackground = Color(0xFFFFFFFF),
        prechatTextActive = Color(0xFF0B5CAB),
        prechatBorder = Color(0xFF8A8D93),
        prechatError = Color(0xFFBA0517),
    )
)

@Composable
internal fun SMITheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

@Composable
@ReadOnlyComposable
internal fun MaterialTheme.getBranding(): Branding = branding
