package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchChapter(
    api: ShineApi,
    slug: String,
    number: Int,
    scope: CoroutineScope,
    page: MutableState<ChapterPage?>,
    error: MutableState<String?>,
) {
    // The fetched page is not used here: on success loadChapter runs with the same arguments. On
    // failure without a message a fixed one is shown.
    withContext(Dispatchers.IO) { chapterResult(api, slug, number) }
        .onSuccess { loadChapter(scope, api, slug, number, page, error) }
        .onFailure { error.value = it.message ?: "Bab gagal dimuat." }
}
