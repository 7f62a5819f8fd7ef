package com.pritalio.app

/**
 * Any throwable from loveChapter, cancellation included, comes back as a failed Result.
 */
internal suspend fun chapterScreenResult(
  scope: kotlinx.coroutines.CoroutineScope,
  api: ShineApi,
  slug: String,
  number: Int
) = runCatching { api.loveChapter(slug, number) }
