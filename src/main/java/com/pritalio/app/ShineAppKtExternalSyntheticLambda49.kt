package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The id is captured as a Long. The list scope passed to invoke is appended last for
 * itemDetailListContent.
 */
class ShineAppKtExternalSyntheticLambda49(val id: Long, val state1: MutableState<Invoice>, val state2: MutableState<ByteArray?>, val state3: MutableState<String>, val scope: CoroutineScope, val api: ShineApi, val state6: MutableState<Boolean>, val state7: MutableState<Boolean>) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) = itemDetailListContent(id, state1, state2, state3, scope, api, state6, state7, p1)
}
