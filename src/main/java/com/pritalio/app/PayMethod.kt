package com.pritalio.app

/** Metode pembayaran (transfer bank / QRIS). */
data class PayMethod(
    val id: Int,
    val bank: String,
    val account: String,
    val holder: String,
    val transfer: Boolean,
    val qris: Boolean
)
