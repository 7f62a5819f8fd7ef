/*
 * Uploads the proof bytes for an invoice on the IO dispatcher and reports the outcome to the
 * caller through a shared message state.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendInvoiceProof(api: ShineApi, invoice: Invoice, bytes: ByteArray, message: MutableState<String>) {
    val result = withContext(Dispatchers.IO) { api.submitInvoiceResult(invoice, bytes) }
    message.value = result.exceptionOrNull()?.message ?: "Bukti terkirim. Gold masuk setelah admin menyetujui."
}
