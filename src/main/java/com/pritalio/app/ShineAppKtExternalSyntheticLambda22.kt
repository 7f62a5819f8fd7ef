package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Each invoke forwards the scope, five states and api, in this order, to onSubmitClick.
 */
class ShineAppKtExternalSyntheticLambda22(val scope: CoroutineScope, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val api: ShineApi) : () -> Any? {
    override fun invoke() = onSubmitClick(scope, state1, state2, state3, state4, state5, api)
}
