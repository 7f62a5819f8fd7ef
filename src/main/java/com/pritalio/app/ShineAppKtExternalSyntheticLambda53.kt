package com.pritalio.app

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * It captures the same values as the submit click, plus the KeyboardActionScope, which is passed
 * last to onSubmitKeyboardAction.
 */
class ShineAppKtExternalSyntheticLambda53(val scope: CoroutineScope, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val api: ShineApi) : (KeyboardActionScope) -> Any? {
    override fun invoke(p1: KeyboardActionScope) = onSubmitKeyboardAction(scope, state1, state2, state3, state4, state5, api, p1)
}
