package com.pritalio.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

// Palet aplikasi: cokelat tua, emas, dan teks redup.
val Brown = Color(0xFF3B2A1F)
val Gold = Color(0xFFC9A24B)
val GoldLight = Color(0xFFF1DDA6)
val Muted = Color(0xFF8B7B6B)

// Judul memakai huruf display; teks isi memakai sans.
val Display = FontFamily(Font(R.font.playfair_display_bold, FontWeight.Bold))
val Sans = FontFamily(
    Font(R.font.plus_jakarta_sans_regular, FontWeight.Normal),
    Font(R.font.plus_jakarta_sans_semibold, FontWeight.SemiBold),
    Font(R.font.plus_jakarta_sans_bold, FontWeight.Bold),
)
