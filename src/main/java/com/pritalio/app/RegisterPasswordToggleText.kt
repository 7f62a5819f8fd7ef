/*
 * Draws a tappable label that flips a shared boolean MutableState. The label reads "Tutup" while
 * the state is true and "Lihat" while it is false.
 */
package com.pritalio.app

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class RegisterPasswordToggleText(
    private val showPassword: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (showPassword.value) "Tutup" else "Lihat",
            modifier = Modifier.clickable { showPassword.value = !showPassword.value },
            color = Color(0xFFA89888),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
