/*
 * Fetches the share stories on the IO dispatcher, then publishes loading, list or error through
 * the caller's Compose states.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadStories(
    api: ShineApi,
    storiesLoading: MutableState<Boolean>,
    stories: MutableState<List<ShareStory>>,
    error: MutableState<String?>,
) {
    val response = withContext(Dispatchers.IO) { runCatching { api.shareStories() } }
    // Cleared before the result is inspected, so loading ends on success and failure alike.
    storiesLoading.value = false
    response.onSuccess { stories.value = it }
    response.onFailure { error.value = it.message ?: "Daftar cerita gagal dimuat." }
}
