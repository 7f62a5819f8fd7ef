/*
 * Holds one account's name, email, gold and silver balances, reader tier progress and writer tier
 * tables as immutable values.
 */
package com.pritalio.app

/**
 * Only the first four fields are required; the others fall back to defaults.
 */
data class Account(
    val name: String,
    val email: String,
    val gold: Int,
    val silver: Int,
    val tier: String = "Pembaca",
    val percent: Int = 0,
    val readings: List<ReadingCard> = emptyList(),
    val writerTier: String = "Menuju Pioneer",
    val writerPercent: Int = 0,
    val writerTable: List<WriterTierRow> = emptyList(),
    val writerRewards: List<WriterRewardRow> = emptyList(),
)
