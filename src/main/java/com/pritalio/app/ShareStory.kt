/*
 * Groups a story's id, title and cover URL with its list of ShareChapter entries.
 */
package com.pritalio.app

data class ShareStory(val id: Int, val title: String, val coverUrl: String, val chapters: List<ShareChapter>)
