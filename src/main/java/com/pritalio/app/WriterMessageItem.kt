/*
 * Shows a message in the writer list as plain text in a fixed color, with no padding or styling of
 * its own.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.WriterMessageItem(message: String) {
    Text(message, color = Color(0xFF8C3A2F))
}
