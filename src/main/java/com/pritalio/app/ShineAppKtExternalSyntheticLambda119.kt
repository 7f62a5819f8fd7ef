package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The LazyListScope received by invoke goes last, after all ten captured values, when forwarded to
 * apiListContent.
 */
class ShineAppKtExternalSyntheticLambda119(val state0: MutableState<List<GenreChip>>, val scope: CoroutineScope, val api: ShineApi, val state3: MutableState<String>, val state4: MutableState<String>, val state5: MutableState<String>, val state6: MutableState<String>, val state7: MutableState<String>, val state8: MutableState<List<StoryCard>>, val state9: MutableState<String>) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) = apiListContent(state0, scope, api, state3, state4, state5, state6, state7, state8, state9, p1)
}
