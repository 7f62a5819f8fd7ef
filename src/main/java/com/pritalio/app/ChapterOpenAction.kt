/*
 * Adapts one chapter into a no-argument callback that opens that chapter's number.
 */
package com.pritalio.app

internal class ChapterOpenAction(private val chapter: ChapterRow, private val openChapter: (Int) -> Unit) : () -> Unit { override fun invoke() = openChapter(chapter.number) }
