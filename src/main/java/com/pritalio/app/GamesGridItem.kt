package com.pritalio.app

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

/**
 * Adds one grid cell per game; an empty list adds none.
 */
fun LazyGridScope.GamesGridItem(
    items: List<MiniGame>,
    onPlay: (MiniGame) -> Unit,
) {
    items(items) { item ->
        GameCard(item, onPlay)
    }
}
