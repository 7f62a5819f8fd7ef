package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The LazyListScope received by invoke goes last, after all ten captured values, when forwarded to
 * exploreGenreListContent.
 */
class ExploreGenreListContent(val genres: MutableState<List<GenreChip>>, val scope: CoroutineScope, val api: ShineApi, val genre: MutableState<String>, val kind: MutableState<String>, val section: MutableState<String>, val rail: MutableState<String>, val query: MutableState<String>, val stories: MutableState<List<StoryCard>>, val error: MutableState<String>) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) = exploreGenreListContent(genres, scope, api, genre, kind, section, rail, query, stories, error, list)
}
