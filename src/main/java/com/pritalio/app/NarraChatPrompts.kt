/*
 * Lays out every entry of NarraPrompts as a pill-shaped chip and hands a tapped chip's text to the
 * caller's send callback; the chips hold no state of their own.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Quick prompt chips; tapping one sends its text right away.
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.NarraChatPrompts(
    send: (String) -> Unit
) {
    // FlowRow moves chips onto a new line when they overflow the width, with 8dp gaps both between
    // chips and between lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Chips follow the list's own order, and an empty list draws an empty row.
        NarraPrompts.forEach { prompt ->
            Text(
                text = prompt,
                color = Brown,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(Color.White.copy(alpha = 0.9f))
                    .border(1.dp, Gold.copy(alpha = 0.45f), RoundedCornerShape(50))
                    .clickable {
                        // Passes the prompt unchanged. Because clickable comes before padding, a
                        // tap on the padding around the text also triggers it, and the earlier
                        // clip keeps the ripple inside the pill shape.
                        send(prompt)
                    }
                    .padding(horizontal = 11.dp, vertical = 6.dp)
            )
        }
    }
}
