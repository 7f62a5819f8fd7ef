package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Thirteen captured values precede the incoming LazyListScope. The (Long, String) callback sits
 * just before it in stateListContent's argument list.
 */
class ShineAppKtExternalSyntheticLambda90(val state0: MutableState<*>, val scope: CoroutineScope, val api: ShineApi, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>, val state10: MutableState<*>, val state11: MutableState<*>, val function12: (Long, String) -> Unit) : (LazyListScope) -> Any? {
    override fun invoke(p1: LazyListScope) = stateListContent(state0, scope, api, state3, state4, state5, state6, state7, state8, state9, state10, state11, function12, p1)
}
