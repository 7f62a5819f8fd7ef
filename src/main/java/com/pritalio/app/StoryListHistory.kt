/*
 * Fetches the library stories, turning any thrown exception into a failed Result.
 */
package com.pritalio.app

internal suspend fun storyListHistory(api: ShineApi): Result<List<StoryCard>> = runCatching {
    api.library()
}
