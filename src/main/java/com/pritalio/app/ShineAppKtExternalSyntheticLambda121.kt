package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * It captures the same values as the primary action but routes to onSlugSecondaryAction, so
 * swapping the targets swaps the behaviour.
 */
class ShineAppKtExternalSyntheticLambda121(val slug: String, val scope: CoroutineScope, val state2: MutableState<Boolean>, val state3: MutableState<Int>, val state4: MutableState<ChapterPage?>, val state5: MutableState<String?>, val api: ShineApi) : () -> Any? {
    override fun invoke() = onSlugSecondaryAction(slug, scope, state2, state3, state4, state5, api)
}
