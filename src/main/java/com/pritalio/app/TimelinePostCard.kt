/*
 * Immutable record of one timeline post; share is null unless something is attached.
 */
package com.pritalio.app

data class TimelinePostCard(
    val id: Int,
    val name: String,
    val content: String,
    val whenLabel: String,
    val likes: Int,
    val comments: Int,
    val share: TimelineShare? = null,
)
