/*
 * Draws one lazy-list row for a reading entry, with a cover image on the left and, beside it, the
 * title and a chapter-and-progress line. The class holds the whole list and the click callback,
 * and each call picks its entry by index. Tapping the row uses ReadingClickAction, built from
 * onReading and that entry, as the click handler.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ProfileReadingItemContent(
    private val items: List<ReadingCard>,
    private val onReading: (String, Int) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        with(item) {
            // The index must lie in 0 until items.size, or this throws IndexOutOfBoundsException.
            val entry = items[index]
            // The order of the modifiers matters. Clip comes before background and border so that
            // the white fill follows the 16dp corners. Clickable comes before the last padding, so
            // taps anywhere in the card, including its 12dp inner margin, hit the handler.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .border(1.dp, Color(0xFFF7EDE0), RoundedCornerShape(16.dp))
                    .clickable(onClick = ReadingClickAction(onReading, entry))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CoverImage(
                    entry.coverUrl,
                    Modifier.size(width = 44.dp, height = 64.dp)
                        .clip(RoundedCornerShape(8.dp)),
                )
                // weight(1f) gives the text column the width left after the 44dp cover and the
                // 12dp gap. Long titles then wrap and ellipsize instead of pushing past the card
                // edge.
                Column(
                    modifier = Modifier.padding(start = 12.dp).weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title is capped at two lines and ends in an ellipsis when cut.
                    Text(
                        text = entry.title,
                        color = Brown,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // A chapter of 0 or less shows the start label instead of a number. For
                    // example, chapter 3 with progress 40 gives "Bab 3 · 40%", and chapter 0 with
                    // progress 0 gives "Mulai baca · 0%".
                    Text(
                        text = if (entry.chapter > 0) {
                            "Bab ${entry.chapter} · ${entry.progress}%"
                        } else {
                            "Mulai baca · ${entry.progress}%"
                        },
                        modifier = Modifier.padding(top = 2.dp),
                        color = Color(0xFF8B6A50),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
