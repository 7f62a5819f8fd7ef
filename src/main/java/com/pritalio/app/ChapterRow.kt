/*
 * Summarises one chapter for a list: number, title, readability and prices.
 */
package com.pritalio.app

data class ChapterRow(
    val number: Int,
    val title: String,
    val readable: Boolean,
    val coinPrice: Int,
    val coinCurrency: String,
    val priceLabel: String = "",
    val silverPrice: Int = 0,
)
