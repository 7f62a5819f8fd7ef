package com.pritalio.app

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * It captures the same values as the submit click, plus the KeyboardActionScope, which is passed
 * last to onSubmitKeyboardAction.
 */
internal class ShineAppKtExternalSyntheticLambda53(val scope: CoroutineScope, val state1: MutableState<String>, val state2: MutableState<List<NarraMessage>>, val state3: MutableState<String>, val state4: MutableState<Boolean>, val state5: MutableState<Boolean>, val api: ShineApi) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) = onSubmitKeyboardAction(scope, state1, state2, state3, state4, state5, api, p1)
}
