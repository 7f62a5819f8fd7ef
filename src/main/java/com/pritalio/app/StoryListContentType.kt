/*
 * Maps a list index to the content type of the story card at that index.
 */
package com.pritalio.app

internal class StoryListContentType(private val items: List<StoryCard>, private val contentType: (StoryCard) -> Any?) : (Int) -> Any? { override fun invoke(i: Int): Any? = contentType(items[i]) }
