package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug is fixed at construction, and each invoke forwards it with the captured states and api
 * to onUnlockGoldClick.
 */
class GoldUnlockAction(val slug: String, val scope: CoroutineScope, val busy: MutableState<Boolean>, val number: MutableState<Int>, val page: MutableState<ChapterPage?>, val error: MutableState<String?>, val api: ShineApi) : () -> Any? {
    override fun invoke() = onUnlockGoldClick(slug, scope, busy, number, page, error, api)
}
