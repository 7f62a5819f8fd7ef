/*
 * Composes a hint text ahead of the wrapped inner content while the shared draft string is empty;
 * the inner content is always composed.
 */
package com.pritalio.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class DraftPlaceholderContent(private val draft: MutableState<String>) {
    @Composable
    operator fun invoke(
        inner: @Composable () -> Unit,
    ) {
        // Placeholder shown only while the draft is empty
        if (draft.value.isEmpty()) Text("Bagikan momenmu…", color = Color(0xFFA89888), fontSize = 14.sp)
        // Outside the if, so it runs on every composition.
        inner()
    }
}
