/*
 * Pairs a title with an ordered list of story cards.
 */
package com.pritalio.app

data class HomeRail(val title: String, val stories: List<StoryCard>)
