/*
 * Renders one chat message as a text bubble, choosing its alignment, corner shape, colours and
 * border from whether the message's role equals "user"; it runs inside a lazy list item, given the
 * shared message state and an index into it.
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// One chat message; the user's own messages sit on the right with a dark gradient.
@Composable
internal fun LazyItemScope.NarraChatBubble(
    messages: MutableState<List<NarraMessage>>,
    index: Int,
    ink: Color
) {
    // Reads from the whole shared list, so index must be below its current size or this throws;
    // reading the state also recomposes the bubble whenever the list is replaced.
    val message = messages.value[index]
    val mine = message.role == "user"
    // The small 6dp corner is the bottom corner on the side the bubble sits against: bottomEnd for
    // the user and bottomStart for everyone else.
    val bubbleShape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomStart = if (mine) 16.dp else 6.dp,
        bottomEnd = if (mine) 6.dp else 16.dp
    )

    // The box fills the row's width so that contentAlignment can push the narrower bubble to
    // either edge.
    Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
        Text(
            text = message.content,
            color = if (mine) Color(0xFFF8F1DC) else ink,
            fontSize = 13.sp,
            lineHeight = 19.sp,
            modifier = Modifier
                .widthIn(max = 300.dp)
                .background(
                    brush = Brush.linearGradient(
                        if (mine) listOf(Brown, Color(0xFF2D1F13))
                        else listOf(Color.White, Color.White)
                    ),
                    shape = bubbleShape
                )
                .then(if (mine) Modifier else Modifier.border(1.dp, Color(0x143B2A1F), bubbleShape))
                .padding(horizontal = 14.dp, vertical = 10.dp)
        )
    }
}
