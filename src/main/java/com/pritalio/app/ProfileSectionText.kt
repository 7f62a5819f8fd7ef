/*
 * Shows a section heading as a lazy list item, with 16dp of padding on the left and right.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ProfileSectionText(
    private val text: String,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            // The colour is fixed here, and callers choose only the text.
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color(0xFF8C3A2F),
            )
        }
    }
}
