/*
 * Maps a list index to the key computed for the story card at that index.
 */
package com.pritalio.app

internal class StoryListKey(private val items: List<StoryCard>, private val key: (StoryCard) -> Any) : (Int) -> Any { override fun invoke(i: Int): Any = key(items[i]) }
