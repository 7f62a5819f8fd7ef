package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * It captures the same values as the Gold unlock but routes to onUnlockSilverClick, so
 * swapping the targets swaps the behaviour.
 */
class SilverUnlockAction(val slug: String, val scope: CoroutineScope, val busy: MutableState<Boolean>, val number: MutableState<Int>, val page: MutableState<ChapterPage?>, val error: MutableState<String?>, val api: ShineApi) : () -> Any? {
    override fun invoke() = onUnlockSilverClick(slug, scope, busy, number, page, error, api)
}
