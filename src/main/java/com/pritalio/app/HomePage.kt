/*
 * Groups story cards, rails, three separate event lists and authors into one value.
 */
package com.pritalio.app

data class HomePage(
    val stories: List<StoryCard>,
    val rails: List<HomeRail>,
    val events: List<HomeEvent>,
    val eventTop: List<HomeEvent>,
    val eventAuthors: List<HomeEvent>,
    val authors: List<HomeAuthor>,
)
