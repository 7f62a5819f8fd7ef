/*
 * Attempts a login on the IO dispatcher with the trimmed email and the untrimmed password, then
 * either calls onDone or writes an error text into the shared state.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun submitLogin(
    api: ShineApi,
    email: MutableState<String>,
    password: MutableState<String>,
    error: MutableState<String?>,
    onDone: () -> Unit
) {
    // Clears any earlier error before the attempt, so a stale message does not stay after a
    // success.
    error.value = null
    withContext(Dispatchers.IO) { runCatching { api.login(email.value.trim(), password.value) } }
        .onSuccess { onDone() }
        .onFailure { error.value = it.message ?: "Gagal masuk." }
}
