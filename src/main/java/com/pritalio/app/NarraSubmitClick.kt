/*
 * Each invoke forwards the captured scope, states and api to onSubmitClick; draft and error, like
 * busy and emoji, share a type, so a swapped order would still compile.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class NarraSubmitClick(val scope: CoroutineScope, val draft: MutableState<String>, val messages: MutableState<List<NarraMessage>>, val error: MutableState<String>, val busy: MutableState<Boolean>, val emoji: MutableState<Boolean>, val api: ShineApi) : () -> Unit {
    override fun invoke() = onSubmitClick(scope, draft, messages, error, busy, emoji, api)
}
