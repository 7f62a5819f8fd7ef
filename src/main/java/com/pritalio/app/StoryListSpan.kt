/*
 * Turns a per-story span function into an index-based one by looking up items[i]. Each index
 * passed in must fall within the items list.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class StoryListSpan(private val items: List<StoryCard>, private val span: (LazyGridItemSpanScope, StoryCard) -> GridItemSpan) : (LazyGridItemSpanScope, Int) -> GridItemSpan { override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, items[i]) }
