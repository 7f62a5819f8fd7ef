/*
 * Renders one cell of the emoji picker grid, and tapping it appends the emoji at index in
 * NarraEmojis to the shared draft state, which any composable reading that state picks up on
 * recomposition.
 */
package com.pritalio.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Satu emoji di grid picker: klik → sisip ke draft.
 */
@Composable
internal fun LazyGridItemScope.NarraChatEmojiItem(
    index: Int,
    draft: MutableState<String>,
) {
    // The emoji is always added at the end of the draft, not at a cursor. fillMaxWidth makes the
    // whole cell width tappable, not just the glyph.
    Text(
        NarraEmojis[index],
        modifier = Modifier
            .fillMaxWidth()
            .clickable { draft.value += NarraEmojis[index] }
            .padding(vertical = 4.dp),
        fontSize = 18.sp,
        textAlign = TextAlign.Center,
    )
}
