package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Thirteen captured values precede the incoming LazyListScope. The (String, Int) callback sits
 * just before it in stateListContent's argument list.
 */
class ShineAppKtExternalSyntheticLambda90(val state0: MutableState<String>, val scope: CoroutineScope, val api: ShineApi, val state3: MutableState<Int?>, val state4: MutableState<Boolean>, val state5: MutableState<List<ShareStory>>, val state6: MutableState<Boolean>, val state7: MutableState<String?>, val state8: MutableState<Boolean>, val state9: MutableState<Int?>, val state10: MutableState<String>, val state11: MutableState<List<TimelinePostCard>>, val function12: (String, Int) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) = stateListContent(state0, scope, api, state3, state4, state5, state6, state7, state8, state9, state10, state11, function12, p1)
}
