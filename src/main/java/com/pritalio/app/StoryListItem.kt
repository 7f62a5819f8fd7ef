/*
 * Renders one grid item by looking up the story at index i and drawing it as a cover card that
 * carries the open callback.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class StoryListItem(private val items: List<StoryCard>, private val openStory: (StoryCard) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        val s = items[i]
        CoverCard(s, openStory)
    }
}
