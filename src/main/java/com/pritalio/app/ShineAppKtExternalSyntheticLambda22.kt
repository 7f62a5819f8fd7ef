package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Each invoke forwards the scope, five states and api, in this order, to onSubmitClick.
 */
internal class ShineAppKtExternalSyntheticLambda22(val scope: CoroutineScope, val state1: MutableState<String>, val state2: MutableState<List<NarraMessage>>, val state3: MutableState<String>, val state4: MutableState<Boolean>, val state5: MutableState<Boolean>, val api: ShineApi) : () -> Unit {
    override fun invoke() = onSubmitClick(scope, state1, state2, state3, state4, state5, api)
}
