/*
 * Shows a tappable label that flips a password-visibility flag owned by the caller.
 */
package com.pritalio.app

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable

@Composable
internal fun PasswordToggleText(showPassword: MutableState<Boolean>) {
    // The label reads and writes the same state: it shows "Tutup" while showPassword is true and
    // "Lihat" while it is false, and each tap inverts the flag.
    Text(if (showPassword.value) "Tutup" else "Lihat", modifier = Modifier.clickable { showPassword.value = !showPassword.value }, color = Color(0xFFA89888), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
