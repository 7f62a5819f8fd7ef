package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards the slug, scope, one state, api and two more states to onSlugClick.
 */
class ShineAppKtExternalSyntheticLambda89(val slug: String, val scope: CoroutineScope, val state2: MutableState<Int>, val api: ShineApi, val state4: MutableState<ChapterPage?>, val state5: MutableState<String?>) : () -> Any? {
    override fun invoke() = onSlugClick(slug, scope, state2, api, state4, state5)
}
