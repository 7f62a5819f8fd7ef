package com.pritalio.app

import kotlinx.coroutines.CancellationException

/**
 * Any throwable from loveChapter comes back as a failed Result; cancellation propagates.
 */
internal suspend fun loveChapterResult(
  scope: kotlinx.coroutines.CoroutineScope,
  api: ShineApi,
  slug: String,
  number: Int
) = runCatching { api.loveChapter(slug, number) }
  .onFailure { if (it is CancellationException) throw it }
