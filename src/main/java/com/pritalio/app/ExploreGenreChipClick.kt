package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Click handler for a genre chip on the explore screen: runs a genre search for [item]'s slug
 * with the current kind.
 */
internal class ExploreGenreChipClick(
    private val item: GenreChip,
    private val kindDelegate: MutableState<String>,
    private val scope: CoroutineScope,
    private val sectionDelegate: MutableState<String>,
    private val railDelegate: MutableState<String>,
    private val genreDelegate: MutableState<String>,
    private val api: ShineApi,
    private val queryDelegate: MutableState<String>,
    private val storiesDelegate: MutableState<List<StoryCard>>,
    private val genresDelegate: MutableState<List<GenreChip>>,
    private val errorDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The kind is read when the chip is clicked, not when this handler is built. The search
        // keeps that kind, sets the section to "genre" and clears the rail.
        exploreSearch(
            scope = scope,
            kindState = kindDelegate,
            sectionState = sectionDelegate,
            railState = railDelegate,
            genreState = genreDelegate,
            api = api,
            query = queryDelegate,
            stories = storiesDelegate,
            genres = genresDelegate,
            error = errorDelegate,
            kind = kindDelegate.value,
            newSection = "genre",
            newRail = "",
            newGenre = item.slug,
        )
    }
}
