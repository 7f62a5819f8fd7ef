/*
 * Runs the gold unlock on the IO dispatcher, then, back on the caller's context, clears busy and
 * either reloads the chapter or shows the error.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockGold(
    api: ShineApi,
    slug: String,
    number: Int,
    busy: MutableState<Boolean>,
    scope: CoroutineScope,
    page: MutableState<ChapterPage?>,
    error: MutableState<String?>,
) {
    // busy is reset before branching, so it clears on success and failure alike; on failure the
    // error is the exception's message, which may be null.
    withContext(Dispatchers.IO) { goldUnlockResult(api, slug, number) }
        .also { busy.value = false }
        .onSuccess { loadChapter(scope, api, slug, number, page, error) }
        .onFailure { error.value = it.message }
}
