/*
 * Builds the verification request from the current form state and sends it with both images,
 * returning any thrown exception as a failed Result instead of throwing.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState

internal suspend fun submitVerificationResult(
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
) = runCatching {
    // Every text field is trimmed except gender, which is sent as stored.
    api.submitVerification(
        mapOf(
            "full_name" to fullName.value.trim(),
            "nik" to nik.value.trim(),
            "gender" to gender.value,
            "city" to city.value.trim(),
            "occupation" to occupation.value.trim(),
            "bank_name" to bank.value.trim(),
            "bank_account_number" to accountNumber.value.trim(),
            "bank_account_holder" to holder.value.trim(),
        ),
        photo,
        face,
    )
    // Drops the API's return value, so success carries only Unit.
    Unit
}
