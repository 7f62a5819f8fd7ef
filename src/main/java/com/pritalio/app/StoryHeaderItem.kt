/*
 * Draws a story's header: its cover, title, author and synopsis, plus any error message. Both
 * fields are Compose states read during composition, so a change to either redraws the header.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class StoryHeaderItem(private val story: MutableState<StoryCard?>, private val error: MutableState<String?>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The cover appears only once a story is loaded, and nothing takes its place while the
        // story is null.
        story.value?.let { CoverImage(it.coverUrl, Modifier.size(140.dp, 210.dp).clip(RoundedCornerShape(18.dp))) }
        // Until a story loads, the title falls back to a fixed placeholder, and the author and
        // synopsis below fall back to empty text.
        Text(story.value?.title ?: "Karya", Modifier.padding(top = 12.dp), color = Brown, fontSize = 28.sp, fontFamily = Display)
        Text(story.value?.author ?: "", color = Gold, fontSize = 13.sp)
        Text(story.value?.synopsis ?: "", Modifier.padding(vertical = 8.dp), color = Brown)
        // The error line appears only while the error state is non-null.
        error.value?.let { Text(it, color = Color(0xFF8C3A2F)) }
    }
}
