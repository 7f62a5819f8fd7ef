/*
 * Immutable record of four strings; generated equals, hashCode and copy cover every field.
 */
package com.pritalio.app

data class WriterRewardRow(
    val tier: String,
    val reward: String,
    val status: String,
    val address: String
)
