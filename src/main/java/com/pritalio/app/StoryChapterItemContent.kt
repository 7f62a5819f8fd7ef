/*
 * Renders one tappable chapter row for a lazy list, with the title and, on the right, a read label
 * or a price. Rows are looked up by index in the list supplied at construction, and a tap passes
 * that row to openChapter.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class StoryChapterItemContent(
    private val items: List<ChapterRow>,
    private val openChapter: (ChapterRow) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val row = items[index]
        // clickable comes before padding, so taps on the padded edge also open the chapter.
        Row(
            Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).clickable { openChapter(row) }
                .padding(14.dp),
            Arrangement.SpaceBetween,
            Alignment.Top,
        ) {
            Text(row.title, color = Brown)
            val priceLabel = row.priceLabel
            Text(
                when {
                    // A readable chapter shows the read label whatever its price.
                    row.readable -> "Baca"
                    // A blank price label falls back to the coin price, e.g. coinPrice 50 shows
                    // "50 Gold".
                    priceLabel.isBlank() -> "${row.coinPrice} Gold"
                    else -> priceLabel
                },
                color = Gold,
            )
        }
    }
}
