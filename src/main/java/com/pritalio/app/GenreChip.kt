/*
 * Pairs a genre's display name with its slug string.
 */
package com.pritalio.app

data class GenreChip(
    val name: String,
    val slug: String,
)
