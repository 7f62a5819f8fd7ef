/*
 * Adapts an item-based span function to the index-based form the lazy grid calls, by looking up
 * items[index] and passing it on with the same scope.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GamesGridSpan(
  private val span: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>,
  private val items: List<Any?>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  override operator fun invoke(s: LazyGridItemSpanScope, index: Int): GridItemSpan =
      span(s, items[index])
}
