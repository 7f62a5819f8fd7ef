/*
 * Adds one game card per list entry to a lazy grid, passing GamesGridKey, GamesGridSpan and
 * GamesGridContentType as the key, span and content type, and sending card taps to onPlay.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.GridItemSpan

internal fun LazyGridScope.GamesGridItem(
    items: List<MiniGame>,
    onPlay: (MiniGame) -> Unit,
) {
    // Keyed by game id; each card takes one cell.
    items(
        items.size,
        GamesGridKey({ (it as MiniGame).id }, items),
        GamesGridSpan({ _, _ -> GridItemSpan(1) }, items),
        GamesGridContentType(GamesGridNullKey, items),
    ) { index ->
        GameCard(items[index], onPlay)
    }
}
