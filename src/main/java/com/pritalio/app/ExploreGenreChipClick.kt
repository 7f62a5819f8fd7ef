/*
 * Turns a chip tap into a genre search by handing the shared screen state holders to
 * exploreSearch, which can then update query, stories, genres and error. The kind is read from
 * kindState when the click happens, not when the handler is built.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Click handler for a genre chip on the explore screen: runs a genre search for [item]'s slug
 * with the current kind.
 */
internal class ExploreGenreChipClick(
    private val item: GenreChip,
    private val kindState: MutableState<String>,
    private val scope: CoroutineScope,
    private val sectionState: MutableState<String>,
    private val railState: MutableState<String>,
    private val genreState: MutableState<String>,
    private val api: ShineApi,
    private val queryState: MutableState<String>,
    private val storiesState: MutableState<List<StoryCard>>,
    private val genresState: MutableState<List<GenreChip>>,
    private val errorState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Switches to the "genre" section with this chip's slug and passes an empty rail, so the
        // search is not tied to a previously chosen rail.
        exploreSearch(
            scope = scope,
            kindState = kindState,
            sectionState = sectionState,
            railState = railState,
            genreState = genreState,
            api = api,
            query = queryState,
            stories = storiesState,
            genres = genresState,
            error = errorState,
            kind = kindState.value,
            newSection = "genre",
            newRail = "",
            newGenre = item.slug,
        )
    }
}
