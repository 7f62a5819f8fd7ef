/*
 * Loads a story and its chapters by slug, capturing any thrown exception in the Result.
 */
package com.pritalio.app

internal suspend fun storyScreenResult(api: ShineApi, slug: String): Result<Pair<StoryCard, List<ChapterRow>>> = runCatching { api.story(slug) }
