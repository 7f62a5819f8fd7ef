/*
 * Runs one step of a two-step password reset. Old error and message are cleared, then
 * ForgotSubmitResult runs on the IO dispatcher. On success the first step sets sent and shows a
 * code prompt, and the second calls onLogin. On failure sent is left unchanged, so a retry repeats
 * the same step, and error gets the exception message or a fallback.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ForgotSubmit(
  private val error: MutableState<String?>,
  private val message: MutableState<String?>,
  private val api: ShineApi,
  private val sent: MutableState<Boolean>,
  private val email: MutableState<String>,
  private val otp: MutableState<String>,
  private val password: MutableState<String>,
  private val onLogin: () -> Unit,
) {
  suspend operator fun invoke() {
    error.value = null
    message.value = null
    val result =
        withContext(Dispatchers.IO) {
          ForgotSubmitResult(api, sent, email, otp, password).submit()
        }
    if (result.isSuccess) {
      if (!sent.value) {
        sent.value = true
        message.value = "Kode sudah dikirim. Masukkan kode dan kata sandi baru."
      } else {
        onLogin()
      }
    }
    result.onFailure { e ->
      error.value = e.message ?: "Permintaan gagal."
    }
  }
}
