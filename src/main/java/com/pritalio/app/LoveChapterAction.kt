/*
 * The slug and chapter number are fixed at construction, and each invoke forwards them, with api,
 * login callback, scope and states, to onLoveChapterClick.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class LoveChapterAction(val api: ShineApi, val onLogin: () -> Unit, val scope: CoroutineScope, val slug: String, val number: Int, val page: MutableState<ChapterPage?>, val error: MutableState<String?>) : () -> Any? {
    override fun invoke() = onLoveChapterClick(api, onLogin, scope, slug, number, page, error)
}
