/*
 * Draws one explore grid cell: the item at the index is cast to StoryCard, which throws for any
 * other type, and handed to CoverCard with the open callback.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class ExploreGridItemContent(
  private val items: List<Any?>,
  private val open: (StoryCard) -> Unit,
) {
  @Composable
  operator fun invoke(s: LazyGridItemScope, index: Int) {
    val card = items[index] as StoryCard
    CoverCard(card, open)
  }
}
