package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the scope, api and nine states, and on each invoke forwards them in this exact order to
 * repeatExploreSearch.
 */
class ExploreSearchAction(val scope: CoroutineScope, val kind: MutableState<String>, val section: MutableState<String>, val rail: MutableState<String>, val genre: MutableState<String>, val api: ShineApi, val query: MutableState<String>, val stories: MutableState<List<StoryCard>>, val genres: MutableState<List<GenreChip>>, val error: MutableState<String>) : () -> Unit {
    override fun invoke() = repeatExploreSearch(scope, kind, section, rail, genre, api, query, stories, genres, error)
}
