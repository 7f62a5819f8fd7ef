/*
 * Pairs a list of story cards with genre chips, which default to empty.
 */
package com.pritalio.app

data class ExplorePage(
    val stories: List<StoryCard>,
    val genres: List<GenreChip> = emptyList(),
)
