package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The LazyListScope received by invoke goes last, after all ten captured values, when forwarded to
 * apiListContent.
 */
class ShineAppKtExternalSyntheticLambda119(val state0: MutableState<*>, val scope: CoroutineScope, val api: ShineApi, val state3: MutableState<*>, val state4: MutableState<*>, val state5: MutableState<*>, val state6: MutableState<*>, val state7: MutableState<*>, val state8: MutableState<*>, val state9: MutableState<*>) : (LazyListScope) -> Any? {
    override fun invoke(p1: LazyListScope) = apiListContent(state0, scope, api, state3, state4, state5, state6, state7, state8, state9, p1)
}
