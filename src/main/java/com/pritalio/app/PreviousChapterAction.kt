package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards the slug, scope, one state, api and two more states to onPreviousChapterClick.
 */
class PreviousChapterAction(val slug: String, val scope: CoroutineScope, val number: MutableState<Int>, val api: ShineApi, val page: MutableState<ChapterPage?>, val error: MutableState<String?>) : () -> Any? {
    override fun invoke() = onPreviousChapterClick(slug, scope, number, api, page, error)
}
