/*
 * Draws a reputation card as an item of a lazy list: a gradient-filled column holding a fixed
 * title, a line with the account's tier and percentage, and a progress bar filled by that
 * percentage. Because the account is read from a MutableState during composition, setting that
 * state's value redraws the card. Callers invoke the instance like a function and pass a
 * LazyItemScope, which the body does not use.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The card only reads this shared state and never writes it.
 */
class ReputationItem(private val account: MutableState<Account?>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The first padding sits outside the clip, so the 16dp side margin stays clear of the
        // rounded gradient, while the last padding insets the content inside it.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.linearGradient(
                        listOf(
                            Brown,
                            Color(0xFF5C4334),
                            Color(0xFF8B7349),
                        )
                    )
                )
                .padding(16.dp)
        ) {
            Text(
                "Reputasi Pembaca",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Display
            )
            // A null account or a null percent shows the percent as 0.
            Text(
                "${account.value?.tier} · ${account.value?.percent ?: 0}%",
                modifier = Modifier.padding(top = 4.dp),
                color = Gold,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Progress track; the inner box fills it by the reputation percentage
            Box(
                modifier = Modifier.padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(CircleShape)
                    .background(Color(0x803B2A1F)),
            ) {
                // The percent is clamped to 0..100 and divided by 100f, so 45 fills 0.45 of the
                // track and 130 fills all of it, which keeps the fraction within 0..1.
                Box(
                    Modifier
                        .fillMaxWidth((account.value?.percent ?: 0).coerceIn(0, 100) / 100f)
                        .height(6.dp)
                        .background(Brush.horizontalGradient(listOf(Gold, GoldLight)))
                )
            }
        }
    }
}
