/*
 * Renders one fixed-width event card for a lazy row index, taking the event from the list given at
 * construction. A single check of the event's fallback flag sets the background, the logo, and
 * both text colours. The title is always shown. The description is shown only when it has visible
 * text. The scope parameter is unused, so only the index matters.
 */
package com.pritalio.app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Item body for the event slider: one event card. Fallback events get a light background and
 * the app logo, regular events a dark gradient.
 */
internal class EventSliderItem(
    private val events: List<HomeEvent>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until events.size, or the list lookup throws
        // IndexOutOfBoundsException.
        val e = events[index]
        // Modifier order matters here. Clip comes before the border and background, so the fill is
        // cut to the 18 dp rounded corners. Padding comes last, so it insets the content rather
        // than the background.
        Column(
            modifier = Modifier
                .width(280.dp)
                .clip(RoundedCornerShape(18.dp))
                .border(1.dp, Gold.copy(alpha = 0.25f), RoundedCornerShape(18.dp))
                .let {
                    // The let call picks between two background overloads within one chain: a
                    // solid colour for fallback events, or a two-stop linear gradient ending in
                    // Brown for the rest.
                    if (e.fallback) it.background(Color(0xFFFDFBF7))
                    else it.background(Brush.linearGradient(listOf(Color(0xFF2A1F18), Brown)))
                }
                .padding(16.dp),
        ) {
            // Only fallback cards show the 52 dp logo, above the title.
            if (e.fallback) {
                Image(
                    painter = painterResource(R.drawable.sn_logo),
                    contentDescription = "Taleglow",
                    modifier = Modifier.size(52.dp),
                )
            }
            // The title colour follows the background: Brown on the light fallback card, white on
            // the dark gradient.
            Text(
                e.title,
                fontFamily = Display,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = if (e.fallback) Brown else Color.White,
            )
            // isNotBlank skips empty and whitespace-only descriptions, so such a card shows only
            // its title, without the 6 dp top gap.
            if (e.description.isNotBlank()) {
                // Long descriptions are capped at three lines and end in an ellipsis, which keeps
                // card heights bounded.
                Text(
                    e.description,
                    color = if (e.fallback) Color(0xFF6B5344) else Color(0xFFE7D3C4),
                    fontSize = 13.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
        }
    }
}
