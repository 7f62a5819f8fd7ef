/*
 * Captures the same seven values as NarraSubmitClick, but each invoke appends the received
 * KeyboardActionScope last when forwarding to onSubmitKeyboardAction; the paired String and
 * Boolean states must keep this order, since swapping them still compiles.
 */
package com.pritalio.app

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class NarraSubmitKeyboardAction(val scope: CoroutineScope, val draft: MutableState<String>, val messages: MutableState<List<NarraMessage>>, val error: MutableState<String>, val busy: MutableState<Boolean>, val emoji: MutableState<Boolean>, val api: ShineApi) : (KeyboardActionScope) -> Unit {
    override fun invoke(action: KeyboardActionScope) = onSubmitKeyboardAction(scope, draft, messages, error, busy, emoji, api, action)
}
