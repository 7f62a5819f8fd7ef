package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the scope, api and nine states, and on each invoke forwards them in this exact order to
 * launchScopedRequest.
 */
class ShineAppKtExternalSyntheticLambda117(val scope: CoroutineScope, val state1: MutableState<String>, val state2: MutableState<String>, val state3: MutableState<String>, val state4: MutableState<String>, val api: ShineApi, val state6: MutableState<String>, val state7: MutableState<List<StoryCard>>, val state8: MutableState<List<GenreChip>>, val state9: MutableState<String>) : () -> Unit {
    override fun invoke() = launchScopedRequest(scope, state1, state2, state3, state4, api, state6, state7, state8, state9)
}
