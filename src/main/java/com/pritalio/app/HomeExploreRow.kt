/*
 * Adds one lazy list item with a wrapping row of rounded, bordered text chips, one per explore
 * category. Tapping a chip calls openExplore with that chip's type string.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * FlowRow is marked experimental, hence the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
fun LazyListScope.HomeExploreRow(openExplore: (String) -> Unit) {
    item {
        // Chips that don't fit the width wrap onto a new line, with 12dp gaps between chips and
        // between lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each pair is the type passed on a tap, then the visible label. A tap on
            // "Rekomendasi" sends "" instead of its own type, so it opens the same view as
            // "Semua".
            listOf("" to "Semua", "novel" to "Novel", "comic" to "Komik", "book" to "Buku", "rekomendasi" to "Rekomendasi").forEach { (type, label) ->
                Text(
                    text = label,
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White)
                        .border(1.dp, Color(0xFFE7D5C8), RoundedCornerShape(20.dp))
                        .clickable { openExplore(if (type == "rekomendasi") "" else type) }
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                    color = Brown,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
