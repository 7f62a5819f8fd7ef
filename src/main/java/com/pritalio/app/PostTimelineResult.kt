package com.pritalio.app

import kotlinx.coroutines.CancellationException

/**
 * Failures come back as Result instead of being thrown, except cancellation, which propagates;
 * runs on the caller's dispatcher.
 */
internal suspend fun postTimelineResult(
    api: ShineApi,
    text: String,
    chosenStory: Int?,
    chosenChapter: Int?,
): Result<Unit> = runCatching { api.postTimeline(text, chosenStory, chosenChapter) }
    .onFailure { if (it is CancellationException) throw it }
