/*
 * Renders one start-aligned chat bubble showing NarraWelcome in the given ink colour, as an item
 * inside a lazy list.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.NarraChatItem(ink: Color) {
    // The full-width Box with CenterStart alignment pins the bubble to the start edge, so it reads
    // as an incoming message.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // Shadow, background and border all use the same shape, which has a 6dp bottom-start
        // corner and 16dp corners elsewhere. Padding comes last in the chain so it insets the text
        // inside the border.
        Text(NarraWelcome, Modifier.widthIn(max = 300.dp).shadow(2.dp, RoundedCornerShape(16.dp, 16.dp, 16.dp, 6.dp)).background(Color.White, RoundedCornerShape(16.dp, 16.dp, 16.dp, 6.dp)).border(1.dp, Color(0x143B2A1F), RoundedCornerShape(16.dp, 16.dp, 16.dp, 6.dp)).padding(horizontal = 14.dp, vertical = 10.dp), color = ink, fontSize = 13.sp, lineHeight = 19.sp)
    }
}
