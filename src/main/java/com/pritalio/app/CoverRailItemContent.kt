package com.pritalio.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Item body for the cover rail: shows the story card at the given index as a [CoverCard].
 */
class CoverRailItemContent(
    private val items: List<Any?>,
    private val open: (StoryCard) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This cast is unchecked, so any item that is not a StoryCard throws ClassCastException
        // here.
        val card = items[index] as StoryCard
        CoverCard(card, open)
    }
}
