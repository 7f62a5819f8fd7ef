/*
 * Renders an empty-state placeholder as a lazy list item: an emoji tile, a bold title and a
 * centred hint. The emoji, the title and the hint each have one version for the "mine" tab and one
 * shared by every other tab.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Keeps the MutableState itself rather than a copied string, so each render reads the tab at that
 * moment.
 */
class TimelineEmptyItem(
    private val tabState: MutableState<String>
) {
    /**
     * As a LazyItemScope extension, it can only be called inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Full width, with 48 dp above and below and no side padding; the children stack from the
        // top and are centred horizontally.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 96 dp square with 24 dp rounded corners and a two-colour cream gradient, with the
            // emoji centred inside.
            Box(
                modifier = Modifier.size(96.dp).clip(RoundedCornerShape(24.dp)).background(
                    Brush.linearGradient(
                        listOf(Color(0xFFFDF3E3), Color(0xFFF5E8CC))
                    )
                ),
                contentAlignment = Alignment.Center
            ) {
                // The "mine" tab shows a writing-hand emoji; any other tab shows a seedling.
                Text(if (timelineTab(tabState) == "mine") "✍️" else "🌱", fontSize = 40.sp)
            }
            // The "mine" title says there are no posts yet; other tabs say the timeline is empty.
            Text(
                if (timelineTab(tabState) == "mine") "Belum ada postingan" else "Timelinemu masih kosong",
                modifier = Modifier.padding(top = 18.dp),
                color = Brown,
                fontWeight = FontWeight.Bold,
                fontFamily = Display
            )
            // Limited to 260 dp wide so the centred text wraps; "mine" invites sharing, and other
            // tabs suggest following readers or creators.
            Text(
                if (timelineTab(tabState) == "mine") "Bagikan pikiran, momen, atau karya favoritmu kepada komunitas PritaLio." else "Ikuti sesama pembaca atau kreator untuk melihat momen mereka di sini.",
                modifier = Modifier.padding(top = 8.dp).widthIn(max = 260.dp),
                color = Color(0xFFB09070),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
