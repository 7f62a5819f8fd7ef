/*
 * Maps a list index to the key computed for the chapter row at that index.
 */
package com.pritalio.app

internal class StoryScreenKey(private val items: List<ChapterRow>, private val key: (ChapterRow) -> Any) : (Int) -> Any { override fun invoke(i: Int): Any = key(items[i]) }
