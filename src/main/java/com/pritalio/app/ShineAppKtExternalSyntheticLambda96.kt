package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The states are held by reference, so onFormSubmit sees their values at invoke time, not at
 * construction.
 */
class ShineAppKtExternalSyntheticLambda96(val scope: CoroutineScope, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val api: ShineApi, val state5: MutableState<*>, val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>, val state11: MutableState<*>, val state12: MutableState<*>, val state13: MutableState<*>, val state14: MutableState<*>) : () -> Any? {
    override fun invoke() = onFormSubmit(scope, state1, state2, state3, api, state5, state6, state7, state8, state9, state10, state11, state12, state13, state14)
}
