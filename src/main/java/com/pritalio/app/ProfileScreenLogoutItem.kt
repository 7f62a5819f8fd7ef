/*
 * Draws the logout row of the profile list as a centred, rounded white card with a reddish border.
 * A tap anywhere on it only calls onLogout, so the caller decides what logging out does.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.ProfileScreenLogoutItem(onLogout: () -> Unit) {
    // Modifier order matters here. The outer horizontal padding sits outside the card. clip comes
    // before background, so the white fill and the tap ripple follow the rounded corners.
    // clickable comes before the vertical padding, so that padding is inside the tap area.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)).background(Color.White)
            .border(1.dp, Color(0xFFFECACA), RoundedCornerShape(16.dp))
            .clickable { onLogout() }.padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\u21AA", color = Color(0xFFB91C1C), fontSize = 16.sp)
        Text("Keluar", color = Color(0xFFB91C1C), fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 8.dp))
    }
}
