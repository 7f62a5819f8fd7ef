package com.pritalio.app

/** Paket pembelian: harga dalam IDR beserta jumlah gold dan silver. */
data class PayPackage(
    val idr: Int,
    val gold: Int,
    val silver: Int,
    val label: String
)
