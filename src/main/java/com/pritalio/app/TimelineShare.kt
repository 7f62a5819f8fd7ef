/*
 * Immutable record of shared story content, identified by a slug and an integer chapter.
 */
package com.pritalio.app

data class TimelineShare(
    val title: String,
    val coverUrl: String,
    val excerpt: String,
    val slug: String,
    val chapter: Int,
    val label: String,
    val url: String,
)
