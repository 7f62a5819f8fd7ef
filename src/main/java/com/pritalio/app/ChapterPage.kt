/*
 * Describes one chapter page with its access flags, coin or silver pricing and love state.
 */
package com.pritalio.app

/**
 * content is nullable, so callers must handle a page that carries no text.
 */
data class ChapterPage(
    val number: Int,
    val title: String,
    val storyTitle: String,
    val readable: Boolean,
    val content: String?,
    val coinPrice: Int,
    val coinCurrency: String,
    val loginRequired: Boolean,
    val silverPrice: Int = 0,
    val priceLabel: String = "",
    val loveCount: Int = 0,
    val loved: Boolean = false,
)
