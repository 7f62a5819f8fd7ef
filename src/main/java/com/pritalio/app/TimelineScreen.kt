/*
 * Runs the community timeline. TimelineScreen creates every piece of screen state once and hands
 * the same state objects to a remembered TimelineListContent, which calls timelineListContent to
 * build the list. Switching tabs goes through loadTimeline, which sets the tab before loading and
 * drops replies for a tab that is no longer current. The list is built in a fixed order: header,
 * tab pills, composer, an empty placeholder when there are no posts, then one card per post.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Timeline komunitas: tab "feed"/"mine", kotak tulis postingan, dan kartu cerita yang dibagikan. */
@Composable
fun TimelineScreen(api: ShineApi, onChapter: (String, Int) -> Unit) {
    val scope = rememberCoroutineScope()
    val draft = remember { mutableStateOf("") }
    val storyId = remember { mutableStateOf<Int?>(null) }
    val picking = remember { mutableStateOf(false) }
    val stories = remember { mutableStateOf(emptyList<ShareStory>()) }
    val storiesLoading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val chapterId = remember { mutableStateOf<Int?>(null) }
    val tab = remember { mutableStateOf("feed") }
    val posts = remember { mutableStateOf(emptyList<TimelinePostCard>()) }
    // Keyed on api; it loads whichever tab is current, which is "feed" at first.
    LaunchedEffect(api) { loadTimeline(scope, tab, api, posts, error, timelineTab(tab)) }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = remember(api, onChapter) {
            TimelineListContent(
                draft, scope, api, storyId, picking, stories, storiesLoading, error, busy, chapterId, tab, posts, onChapter,
            )
        },
    )
}

/** Makes [tab] current and loads its posts; a reply for a tab left meanwhile is dropped. */
fun loadTimeline(scope: CoroutineScope, tabState: MutableState<String>, api: ShineApi, posts: MutableState<List<TimelinePostCard>>, error: MutableState<String?>, tab: String) {
    // The tab is set before the request so its pill highlights at once. Posts are not cleared, so
    // the old list stays until the reply arrives.
    tabState.value = tab
    scope.launch {
        val result = withContext(Dispatchers.IO) { loadTimelineResult(api, tab) }
        // Drops late replies. Tapping Postinganku and then Untukmu before the first reply arrives
        // makes that reply see "feed" instead of "mine", so it is ignored.
        if (timelineTab(tabState) != tab) return@launch
        // A failure keeps the current posts and only sets the error, using a fallback text when
        // the exception has no message.
        result.onSuccess { posts.value = it }.onFailure { setTimelineError(error, it.message ?: "Timeline gagal dimuat.") }
    }
}

/**
 * Each of these helpers only reads or writes a single state value.
 */
fun timelineTab(tabState: MutableState<String>): String = tabState.value
fun setTimelineBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
fun setTimelineDraft(state: MutableState<String>, value: String) { state.value = value }
fun setTimelineStoryId(state: MutableState<Int?>, value: Int?) { state.value = value }
fun setTimelineChapterId(state: MutableState<Int?>, value: Int?) { state.value = value }
fun setTimelinePicking(state: MutableState<Boolean>, value: Boolean) { state.value = value }
fun setTimelineError(state: MutableState<String?>, value: String?) { state.value = value }

/**
 * Takes the list scope last. The item order here sets the screen order, and the composer item
 * receives the same state objects that the screen created.
 */
@Suppress("UNCHECKED_CAST")
fun timelineListContent(
    draft: MutableState<String>,
    scope: CoroutineScope,
    api: ShineApi,
    storyId: MutableState<Int?>,
    picking: MutableState<Boolean>,
    stories: MutableState<List<ShareStory>>,
    storiesLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
    chapterId: MutableState<Int?>,
    tab: MutableState<String>,
    posts: MutableState<List<TimelinePostCard>>,
    open: (String, Int) -> Unit,
    list: LazyListScope,
) {
    list.item { ComposableSingletons.timelineHeader(this, currentComposer, 0) }
    list.item {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("feed" to "Untukmu", "mine" to "Postinganku").forEach { (key, label) ->
                val on = timelineTab(tab) == key
                Text(
                    label,
                    Modifier.clip(RoundedCornerShape(50))
                        .background(if (on) Brown else Color.White)
                        .clickable { if (!on) loadTimeline(scope, tab, api, posts, error, key) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = if (on) Color.White else Brown,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
    list.item {
        with(TimelineScreenItemContent(draft, scope, api, storyId, picking, stories, storiesLoading, error, busy, chapterId, tab, posts)) {
            Content()
        }
    }
    val items = posts.value
    // The placeholder also shows before the first reply arrives, because posts start as an empty
    // list.
    if (items.isEmpty()) list.item { with(TimelineEmptyItem(tab)) { Content() } }
    // Keys are post ids, so ids must be unique within a list. The key builder is cast to (Int) ->
    // Any, which is why the unchecked-cast warning is suppressed.
    list.items(
        items.size,
        key = TimelineItemKey({ (it as TimelinePostCard).id }, items) as (Int) -> Any,
        contentType = TimelineItemContentType(TimelineItemNoKey, items),
    ) { i -> TimelinePost(items[i], open) }
}

@Composable
private fun TimelinePost(post: TimelinePostCard, open: (String, Int) -> Unit) {
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .border(1.dp, Color(0xFFEADFCE), RoundedCornerShape(20.dp))
            .padding(14.dp),
    ) {
        Text(post.name, color = Brown, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(post.whenLabel, color = Muted, fontSize = 11.sp)
        // Blank text is skipped, so a post can show only its share card.
        if (post.content.isNotBlank()) {
            Text(post.content, Modifier.padding(top = 8.dp), color = Brown, fontSize = 14.sp, fontFamily = Sans)
        }
        post.share?.let { share ->
            val click = remember(share, open) { TimelineShareOpener(open, share) }
            Row(
                Modifier.padding(top = 10.dp).fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFFAF6F0))
                    .clickable(onClick = click)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // 48 by 72 dp keeps the cover at a 2:3 ratio.
                CoverImage(share.coverUrl, Modifier.size(48.dp, 72.dp).clip(RoundedCornerShape(8.dp)))
                Column {
                    Text(share.title, color = Brown, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    Text(share.label, color = Gold, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    // Excerpts are cut at three lines to keep shared cards short.
                    Text(share.excerpt, color = Muted, fontSize = 12.sp, maxLines = 3)
                }
            }
        }
        Text("♥ ${post.likes}   💬 ${post.comments}", Modifier.padding(top = 8.dp), color = Muted, fontSize = 12.sp)
    }
}

internal val TimelineHeader: @Composable LazyItemScope.() -> Unit = {
    Column {
        Text("Linimasa", color = Brown, fontSize = 24.sp, fontFamily = Display)
        Text("Momen dan karya dari sesama pembaca PritaLio.", color = Muted, fontSize = 13.sp)
    }
}
