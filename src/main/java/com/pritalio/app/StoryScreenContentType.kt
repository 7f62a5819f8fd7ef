/*
 * Maps a list index to the content type of the chapter row at that index.
 */
package com.pritalio.app

internal class StoryScreenContentType(private val items: List<ChapterRow>, private val contentType: (ChapterRow) -> Any?) : (Int) -> Any? { override fun invoke(i: Int): Any? = contentType(items[i]) }
