/*
 * Immutable tier record; reached is stored as passed in and not derived from threshold here.
 */
package com.pritalio.app

data class WriterTierRow(
    val name: String,
    val threshold: Int,
    val reward: String,
    val color: String,
    val reached: Boolean
)
