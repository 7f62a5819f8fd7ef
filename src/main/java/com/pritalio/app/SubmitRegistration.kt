/*
 * Validates and submits a registration from Compose state holders, reporting the outcome through
 * errorState or onDone.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitRegistration(errorState: MutableState<String?>, passwordState: MutableState<String>, confirmState: MutableState<String>, api: ShineApi, nameState: MutableState<String>, emailState: MutableState<String>, onDone: () -> Unit) {
    errorState.value = null
    // Mismatched passwords stop here before any request is made.
    if (passwordState.value != confirmState.value) {
        errorState.value = "Konfirmasi kata sandi belum sama."
        return
    }
    // runCatching turns a thrown exception into a failed Result on the IO dispatcher.
    val result = withContext(Dispatchers.IO) {
        runCatching { api.register(nameState.value.trim(), emailState.value.trim(), passwordState.value) }
    }
    if (result.isSuccess) onDone()
    // A null exception message falls back to a fixed text.
    result.exceptionOrNull()?.let { errorState.value = it.message ?: "Gagal daftar." }
}
