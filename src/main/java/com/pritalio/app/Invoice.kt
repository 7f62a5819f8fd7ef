/*
 * Holds invoice payment details; only qrUrl is nullable and may be absent.
 */
package com.pritalio.app

data class Invoice(
    val id: Int,
    val code: String,
    val payable: Int,
    val bank: String,
    val account: String,
    val holder: String,
    val qrUrl: String?,
    val message: String,
    val gold: Int,
    val silver: Int,
)
