/*
 * Adds one lazy list item that shows the current error text in a reddish color while the state
 * holds a message.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

fun LazyListScope.HomeErrorItem(error: MutableState<String?>) {
    item {
        val message = error.value
        // When the state is null the item still exists but draws nothing, so the slot stays in the
        // list.
        if (message != null) {
            Text(message, color = Color(0xFF8C3A2F), modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
    }
}
