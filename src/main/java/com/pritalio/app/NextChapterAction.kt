package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug is fixed at construction. Argument order must match onNextChapterClick's parameters,
 * because several share the same type.
 */
class NextChapterAction(val slug: String, val number: MutableState<Int>, val page: MutableState<ChapterPage?>, val error: MutableState<String?>, val scope: CoroutineScope, val api: ShineApi) : () -> Any? {
    override fun invoke() = onNextChapterClick(slug, number, page, error, scope, api)
}
