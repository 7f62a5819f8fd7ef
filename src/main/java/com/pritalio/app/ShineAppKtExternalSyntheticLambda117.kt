package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the scope, api and nine states, and on each invoke forwards them in this exact order to
 * launchScopedRequest.
 */
class ShineAppKtExternalSyntheticLambda117(val scope: CoroutineScope, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val api: ShineApi, val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>) : () -> Any? {
    override fun invoke() = launchScopedRequest(scope, state1, state2, state3, state4, api, state6, state7, state8, state9)
}
