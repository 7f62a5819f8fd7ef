/*
 * Holds an author's name and a reader count kept as text.
 */
package com.pritalio.app

data class HomeAuthor(
    val name: String,
    val readers: String,
)
