/*
 * Shows the current error string from shared state as a full-width, rounded notice with a tinted
 * background and border, drawn inside a lazy list item.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.NarraChatError(
    error: MutableState<String>
) {
    // Reading error.value recomposes the notice whenever the string changes, and an empty string
    // still draws the padded box. Background and border come before padding, so the text sits 12dp
    // by 8dp inside them.
    Text(
        error.value,
        color = Color(0xFF7F1D1D),
        fontSize = 12.sp,
        lineHeight = 17.sp,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xE6FEE2E2), RoundedCornerShape(12.dp))
            .border(1.dp, Color(0x59F87171), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
    )
}
