/*
 * Sends the identity and bank form on the IO dispatcher, then writes the outcome into Compose
 * state: success sets message and note, and failure puts the exception's message into error.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitVerification(
    error: MutableState<String?>,
    api: ShineApi,
    photo: ByteArray,
    face: ByteArray,
    fullName: MutableState<String>,
    nik: MutableState<String>,
    gender: MutableState<String>,
    city: MutableState<String>,
    occupation: MutableState<String>,
    bank: MutableState<String>,
    accountNumber: MutableState<String>,
    holder: MutableState<String>,
    message: MutableState<String>,
    note: MutableState<String>,
) {
    // Clears any earlier error first, so an old failure does not stay on screen after a successful
    // retry.
    error.value = null
    val result = withContext(Dispatchers.IO) {
        submitVerificationResult(api, photo, face, fullName, nik, gender, city, occupation, bank, accountNumber, holder)
    }
    if (result.isSuccess) {
        message.value = "Pengajuan terkirim."
        note.value = "Pengajuan sedang ditinjau."
    }
    result.exceptionOrNull()?.let { error.value = it.message }
}
