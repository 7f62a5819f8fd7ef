package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug is fixed at construction. Argument order must match onSlugStateAction's parameters,
 * because several share the same type.
 */
class ShineAppKtExternalSyntheticLambda118(val slug: String, val state1: MutableState<*>, val state2: MutableState<*>, val state3: MutableState<*>, val scope: CoroutineScope, val state5: MutableState<*>, val api: ShineApi, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>) : () -> Any? {
    override fun invoke() = onSlugStateAction(slug, state1, state2, state3, scope, state5, api, state7, state8, state9, state10)
}
