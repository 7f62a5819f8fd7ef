/*
 * Picks the reset step from sent: false requests an OTP for the trimmed email; true resets with
 * the trimmed email and code, passing the password untrimmed. Exceptions become a failed Result.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState

internal class ForgotSubmitResult(
  private val api: ShineApi,
  private val sent: MutableState<Boolean>,
  private val email: MutableState<String>,
  private val otp: MutableState<String>,
  private val password: MutableState<String>,
) {
  fun submit(): Result<Unit> = runCatching {
    if (sent.value) {
      api.resetPassword(
          email.value.trim(),
          otp.value.trim(),
          password.value,
      )
    } else {
      api.sendPasswordOtp(email.value.trim())
    }
  }
}
