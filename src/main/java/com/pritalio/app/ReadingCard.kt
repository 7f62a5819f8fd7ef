/*
 * Holds one story's slug, title, cover URL, chapter number and progress value as immutable data.
 */
package com.pritalio.app

data class ReadingCard(val slug: String, val title: String, val coverUrl: String, val chapter: Int, val progress: Int)
