/*
 * Draws one tappable genre chip for a lazy list index and highlights it when its slug equals the
 * genre held in genreState. Reading genreState during composition means a new selection recomposes
 * the chips and moves the highlight. Taps go to an ExploreGenreChipClick built from the same state
 * holders.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * Genre chip on the explore screen. The chip of the selected genre is drawn with a gold
 * gradient; clicking a chip searches that genre.
 */
class ExploreGridGenreItem(
    private val items: List<GenreChip>,
    private val coroutineScope: CoroutineScope,
    private val api: ShineApi,
    private val genreState: MutableState<String>,
    private val kindState: MutableState<String>,
    private val sectionState: MutableState<String>,
    private val railState: MutableState<String>,
    private val queryState: MutableState<String>,
    private val storiesState: MutableState<List<StoryCard>>,
    private val genresState: MutableState<List<GenreChip>>,
    private val errorState: MutableState<String>,
) {
    /**
     * The scope parameter is unused. The index must lie within items, or the lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val it = items[index]
        // This is an exact, case-sensitive string match, so every chip whose slug equals
        // genreState.value is highlighted.
        val selected = genreState.value == it.slug
        // For unselected chips, a white-to-white gradient lets both branches yield a Brush for one
        // background call. Clipping first keeps the fill inside the pill shape.
        Text(
            it.name,
            color = if (selected) Brown else Muted,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(
                    if (selected) Brush.linearGradient(listOf(Gold, GoldLight))
                    else Brush.linearGradient(listOf(Color.White, Color.White)),
                )
                .border(1.dp, Gold.copy(alpha = 0.35f), RoundedCornerShape(50))
                .clickable(
                    onClick = remember(coroutineScope, api, it) {
                        // The handler is remembered, keyed on coroutineScope, api and the chip, so
                        // it is rebuilt only when one of those changes. The state holders are not
                        // keys.
                        ExploreGenreChipClick(
                            it,
                            kindState,
                            coroutineScope,
                            sectionState,
                            railState,
                            genreState,
                            api,
                            queryState,
                            storiesState,
                            genresState,
                            errorState,
                        )
                    },
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}
