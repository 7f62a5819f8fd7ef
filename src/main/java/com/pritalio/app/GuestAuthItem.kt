/*
 * Renders a rounded, shadowed card that invites a guest to sign in or register. The card has a
 * three-colour gradient background, a faint circle in its top-end corner, a bold title, a short
 * description and two pill buttons. The caller's onLogin and onRegister callbacks go straight to
 * the pills, and the card keeps no state of its own.
 */
package com.pritalio.app

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GuestAuthItem(onLogin: () -> Unit, onRegister: () -> Unit) {
    // Sand is the first gradient stop, and ink brown is the title colour.
    val sand = Color(0xFFE8D5A8)
    val inkBrown = Color(0xFF2A1D14)

    // Modifier order matters here. The shadow comes before the clip, so it is not cut away. The
    // clip comes before the background, so the gradient follows the 16dp corners. The border is
    // applied last, so it draws on top of the gradient.
    Box(
        Modifier.padding(horizontal = 16.dp).fillMaxWidth()
            .shadow(4.dp, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.linearGradient(listOf(sand, Color(0xFFF3E6C8), GoldLight)))
            .border(1.dp, Gold.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
    ) {
        // Decorative corner circle
        Canvas(
            Modifier.align(Alignment.TopEnd).size(112.dp).offset(x = 28.dp, y = (-37).dp),
            onDraw = {
                drawCircle(
                    Brush.radialGradient(listOf(Color(0x263B2A1F), Color.Transparent)),
                )
            },
        )

        // The column is declared after the canvas, so the text and pills draw over the circle. The
        // circle is a 112dp canvas shifted 28dp right and 37dp up, and the card's clip trims the
        // part that overhangs the edge.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text(
                "Masuk atau Daftar",
                color = inkBrown,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Display,
            )
            // The 320dp width cap keeps the description from stretching across wide screens.
            Text(
                "Simpan bacaan, koin, dan progres — lanjutkan cerita di mana saja.",
                color = Color(0xE63B2A1F),
                fontSize = 12.sp,
                lineHeight = 16.sp,
                modifier = Modifier.padding(top = 4.dp, bottom = 12.dp).widthIn(max = 320.dp),
            )
            // The two pills sit side by side with an 8dp gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The login and register pills swap black and white, and each gets its own
                // translucent tint.
                GuestAuthPill("Masuk", Color.Black, Color.White, Color.White.copy(alpha = 0.25f), onLogin)
                GuestAuthPill("Daftar", Color.White, Color.Black, Color.Black.copy(alpha = 0.15f), onRegister)
            }
        }
    }
}
