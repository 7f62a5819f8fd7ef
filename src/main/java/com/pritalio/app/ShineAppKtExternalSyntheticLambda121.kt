package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * It captures the same values as the primary action but routes to onSlugSecondaryAction, so
 * swapping the targets swaps the behaviour.
 */
class ShineAppKtExternalSyntheticLambda121(val slug: String, val scope: CoroutineScope, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val api: ShineApi, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>) : () -> Any? {
    override fun invoke() = onSlugSecondaryAction(slug, scope, state2, state3, state4, state5, api, state7, state8, state9, state10)
}
