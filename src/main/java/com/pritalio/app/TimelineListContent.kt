package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Thirteen captured values precede the incoming LazyListScope. The (String, Int) callback sits
 * just before it in timelineListContent's argument list.
 */
class TimelineListContent(val draft: MutableState<String>, val scope: CoroutineScope, val api: ShineApi, val storyId: MutableState<Int?>, val picking: MutableState<Boolean>, val stories: MutableState<List<ShareStory>>, val storiesLoading: MutableState<Boolean>, val error: MutableState<String?>, val busy: MutableState<Boolean>, val chapterId: MutableState<Int?>, val tab: MutableState<String>, val posts: MutableState<List<TimelinePostCard>>, val open: (String, Int) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) = timelineListContent(draft, scope, api, storyId, picking, stories, storiesLoading, error, busy, chapterId, tab, posts, open, list)
}
