/*
 * Loads timeline posts as a Result; any tab except "mine" loads "feed".
 */
package com.pritalio.app

suspend fun loadTimelineResult(
    api: ShineApi,
    tab: String
): Result<List<TimelinePostCard>> = runCatching {
    val feedName = if (tab == "mine") "mine" else "feed"
    api.timeline(feedName)
}
