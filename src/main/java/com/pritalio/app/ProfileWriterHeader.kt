/*
 * Draws a tappable rounded card on a brown gradient with a writer-reputation heading, a
 * tier-and-percent line and a gold progress bar. All shown values are read from the shared account
 * state during composition, so a change to that state redraws the card. A tap passes "writer" to
 * onPage.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ProfileWriterHeader(onPage: (String) -> Unit, account: MutableState<Account?>) {
    // The outer horizontal padding lies outside the tap area. Clip and background come before
    // clickable so the ripple keeps the rounded corners, and the inner 16 dp padding comes after,
    // so the whole card face responds.
    Column(
        Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(
            Brush.linearGradient(
                listOf(
                    Brown,
                    Color(0xFF5C4334),
                    Color(0xFF8B7349)
                )
            )
        ).clickable { onPage("writer") }.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Reputasi Penulis",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Display
        )
        // The percent falls back to 0 when there is no account or no percent value.
        Text(
            account.value?.writerTier + " · " + (account.value?.writerPercent ?: 0) + "%",
            modifier = Modifier.padding(top = 4.dp),
            color = Gold,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Progress track with the filled share clamped to 0..100 percent
        Box(
            Modifier.padding(top = 8.dp).fillMaxWidth().height(6.dp).clip(CircleShape)
                .background(Color(0x803B2A1F)),
            contentAlignment = Alignment.TopStart
        ) {
            // The fill fraction is the percent divided by 100: 45 fills 0.45 of the track, while
            // 130 is first clamped to 100 and fills it all.
            Box(
                Modifier.fillMaxWidth(
                    (((account.value?.writerPercent
                        ?: 0).coerceIn(0, 100)) / 100f)
                ).height(6.dp)
                    .background(Brush.horizontalGradient(listOf(Gold, GoldLight)))
            )
        }
    }
}
