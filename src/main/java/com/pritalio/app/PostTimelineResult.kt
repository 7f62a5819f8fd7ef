package com.pritalio.app

/**
 * Failures come back as Result instead of being thrown; runs on the caller's dispatcher.
 */
internal suspend fun postTimelineResult(
    api: ShineApi,
    text: String,
    chosenStory: Int?,
    chosenChapter: Int?,
): Result<Unit> = runCatching { api.postTimeline(text, chosenStory, chosenChapter) }
