/*
 * Wraps one verification submit as a no-argument function object, so a click handler can hold a
 * single value that forwards the scope, the API and every form state to onVerificationSubmit.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The states are held by reference, so onVerificationSubmit sees their values at invoke time, not
 * at construction.
 */
class VerificationSubmitAction(val scope: CoroutineScope, val error: MutableState<String?>, val photo: MutableState<ByteArray?>, val face: MutableState<ByteArray?>, val api: ShineApi, val fullName: MutableState<String>, val nik: MutableState<String>, val gender: MutableState<String>, val city: MutableState<String>, val occupation: MutableState<String>, val bank: MutableState<String>, val accountNumber: MutableState<String>, val holder: MutableState<String>, val message: MutableState<String>, val note: MutableState<String>) : () -> Unit {
    /**
     * The arguments must stay in onVerificationSubmit's parameter order, since most are
     * MutableState<String> and a swap would still compile.
     */
    override fun invoke() = onVerificationSubmit(scope, error, photo, face, api, fullName, nik, gender, city, occupation, bank, accountNumber, holder, message, note)
}
