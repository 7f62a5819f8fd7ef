package com.pritalio.app

/**
 * Satu entri Mini Game: identitas, judul, deskripsi, URL embed dan URL thumbnail.
 */
internal data class MiniGame(
    val id: String,
    val title: String,
    val description: String,
    val embedUrl: String,
    val thumbnailUrl: String
)
