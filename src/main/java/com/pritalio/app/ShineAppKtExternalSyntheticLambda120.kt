package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug is fixed at construction, and each invoke forwards it with the captured states and api
 * to onSlugPrimaryAction.
 */
class ShineAppKtExternalSyntheticLambda120(val slug: String, val scope: CoroutineScope, val state2: MutableState<*>, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val api: ShineApi, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>) : () -> Any? {
    override fun invoke() = onSlugPrimaryAction(slug, scope, state2, state3, state4, state5, api, state7, state8, state9, state10)
}
