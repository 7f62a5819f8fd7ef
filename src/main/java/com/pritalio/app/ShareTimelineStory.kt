/*
 * Posts a story share on the IO dispatcher, then updates Compose state back on the caller's
 * context. The busy flag clears whatever the outcome. Success resets the draft, the picked story
 * and chapter, the picker and the error, then reloads the timeline for the current tab. Failure
 * shows the exception message, or a fallback when it has none.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareTimelineStory(
    api: ShineApi,
    text: String,
    chosenStory: Int?,
    chosenChapter: Int?,
    busyState: MutableState<Boolean>,
    draftState: MutableState<String>,
    storyIdState: MutableState<Int?>,
    chapterIdState: MutableState<Int?>,
    pickingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    tabState: MutableState<String>,
    scope: CoroutineScope,
    postsState: MutableState<List<TimelinePostCard>>
) {
    val result = withContext(Dispatchers.IO) {
        postTimelineResult(api, text, chosenStory, chosenChapter)
    }
    // Cleared before branching, so success and failure both leave busy off.
    setTimelineBusy(busyState, false)
    result.onSuccess {
        setTimelineDraft(draftState, "")
        setTimelineStoryId(storyIdState, null)
        setTimelineChapterId(chapterIdState, null)
        setTimelinePicking(pickingState, false)
        setTimelineError(errorState, null)
        loadTimeline(scope, tabState, api, postsState, errorState, timelineTab(tabState))
    }
    result.onFailure { error ->
        setTimelineError(errorState, error.message ?: "Cerita gagal dibagikan.")
    }
}
