/*
 * Immutable record of one story's display fields, compared by value as a data class.
 */
package com.pritalio.app

data class StoryCard(
    val slug: String,
    val title: String,
    val synopsis: String,
    val coverUrl: String,
    val author: String,
    val type: String,
    val access: String,
)
