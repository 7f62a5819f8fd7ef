package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The states are held by reference, so onFormSubmit sees their values at invoke time, not at
 * construction.
 */
class ShineAppKtExternalSyntheticLambda96(val scope: CoroutineScope, val state1: MutableState<String?>, val state2: MutableState<ByteArray?>, val state3: MutableState<ByteArray?>, val api: ShineApi, val state5: MutableState<String>, val state6: MutableState<String>, val state7: MutableState<String>, val state8: MutableState<String>, val state9: MutableState<String>, val state10: MutableState<String>, val state11: MutableState<String>, val state12: MutableState<String>, val state13: MutableState<String>, val state14: MutableState<String>) : () -> Unit {
    override fun invoke() = onFormSubmit(scope, state1, state2, state3, api, state5, state6, state7, state8, state9, state10, state11, state12, state13, state14)
}
