/*
 * Renders a composer card inside a lazy list item where the user types a draft, optionally
 * attaches one of the loaded stories or one of its chapters, and sends it. All state lives in
 * MutableState holders passed in from outside, so the card reads and writes the same values as the
 * surrounding screen and recomposes when they change. The pick control toggles a story picker and
 * starts loadStories when the list is still empty. The send control snapshots the draft, story and
 * chapter and hands them to shareTimelineStory on the given scope. An error set by either path is
 * shown under the buttons.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TimelineScreenItemContent(
  private val draft: MutableState<String>,
  private val scope: CoroutineScope,
  private val api: ShineApi,
  private val storyId: MutableState<Int?>,
  private val picking: MutableState<Boolean>,
  private val stories: MutableState<List<ShareStory>>,
  private val storiesLoading: MutableState<Boolean>,
  private val error: MutableState<String?>,
  private val busy: MutableState<Boolean>,
  private val chapterId: MutableState<Int?>,
  private val tab: MutableState<String>,
  private val posts: MutableState<List<TimelinePostCard>>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
          modifier =
            Modifier
              .fillMaxWidth()
              .clip(RoundedCornerShape(22.dp))
              .background(
                Brush.verticalGradient(listOf(Color.White, Color(0xFFFDF9F4))),
              )
              .border(1.dp, Gold.copy(alpha = 0.18f), RoundedCornerShape(22.dp))
              .padding(14.dp),
        ) {
          BasicTextField(
            value = draft.value,
            onValueChange = { draft.value = it },
            modifier =
              Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFFAF6F0))
                .border(1.dp, Color(0xFFEADFCE), RoundedCornerShape(12.dp))
                .padding(12.dp),
            textStyle = TextStyle(color = Brown, fontSize = 14.sp, fontFamily = Sans),
            decorationBox = { inner -> DraftPlaceholderContent(draft)(inner) },
          )
          Row(
            Modifier.padding(top = 10.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // The label depends only on whether a story is selected, so picking a chapter shows
            // the same text as picking a whole story.
            val pickLabel =
              when (storyId.value == null) {
                true -> "Bagikan cerita"
                else -> "Cerita dipilih"
              }
            // Remembered only per scope and api, yet the lambda reads each state's value at click
            // time, so it always acts on current state without being recreated.
            val pickClick =
              remember(scope, api) {
                 {
                  picking.value = !picking.value
                  // A fetch starts only when this tap opens the picker, nothing is loaded yet and
                  // no load is running. Example: open starts a fetch, close does nothing, and
                  // reopening while it still runs is skipped. If the fetch comes back empty, the
                  // next opening tries again.
                  if (picking.value && stories.value.isEmpty() && !storiesLoading.value) {
                    // This is set before launching so that a second tap in the same frame already
                    // sees a load in progress and does not start another one.
                    storiesLoading.value = true
                    scope.launch {
                      loadStories(api, storiesLoading, stories, error)
                    }
                  }
                }
              }
            Text(
              pickLabel,
              modifier = Modifier.clickable(onClick = pickClick),
              color = Color(0xFF2563EB),
              fontSize = 12.sp,
              fontWeight = FontWeight.Bold,
            )
            val sendLabel =
              when (busy.value) {
                true -> "Mengirim\u2026"
                else -> "Kirim"
              }
            val sendClick =
              remember(scope, api) {
                 {
                  // A send needs no send in flight, plus either non-blank text or a chosen story.
                  // Example: the draft is "  " and storyId is 5, so the send proceeds with the
                  // text "" and story 5.
                  if (!busy.value &&
                    (
                      draft.value.isNotBlank() ||
                        storyId.value != null
                    )
                  ) {
                    // This flag is set synchronously so that a quick second tap fails the guard
                    // above instead of posting twice.
                    busy.value = true
                    // The values are captured before the coroutine starts, so edits made after
                    // tapping do not change what gets sent.
                    val c = draft.value.trim()
                    val sid = storyId.value
                    val cid = chapterId.value
                    scope.launch {
                      shareTimelineStory(
                        api,
                        c,
                        sid,
                        cid,
                        busy,
                        draft,
                        storyId,
                        chapterId,
                        picking,
                        error,
                        tab,
                        scope,
                        posts,
                      )
                    }
                  }
                }
              }
            Text(
              sendLabel,
              modifier =
                Modifier.clip(CircleShape)
                  .background(Brush.linearGradient(listOf(Gold, Color(0xFFA07838))))
                  .clickable(onClick = sendClick)
                  .padding(horizontal = 14.dp, vertical = 8.dp),
              color = Color.White,
              fontSize = 12.sp,
              fontWeight = FontWeight.Bold,
            )
          }
          error.value?.let { e ->
            Text(e, Modifier.padding(top = 8.dp), color = Color(0xFF8C3A2F), fontSize = 12.sp)
          }
          // The loading notice takes precedence. The empty notice appears only once loading has
          // finished with no stories.
          if (picking.value) {
            if (storiesLoading.value) {
              Text("Memuat cerita\u2026", Modifier.padding(top = 8.dp), color = Muted, fontSize = 12.sp)
            } else if (stories.value.isEmpty()) {
              Text(
                "Belum ada karya publik untuk dibagikan.",
                Modifier.padding(top = 8.dp),
                color = Muted,
                fontSize = 12.sp,
              )
            }
            // Stories already held stay listed under the loading notice during a fetch.
            stories.value.forEach { st ->
              val clickStory =
                remember(st) {
                   {
                    // Picking a story clears any earlier chapter, so the share targets the story
                    // as a whole.
                    storyId.value = st.id
                    chapterId.value = null
                  }
                }
              Text(
                st.title,
                Modifier.padding(top = 8.dp).clickable(onClick = clickStory),
                color = Brown,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
              )
              // At most the first eight chapters of each story are offered.
              st.chapters.take(8).forEach { ch ->
                val click =
                  remember(st, ch) {
                     {
                      // Both ids are set together so the chosen chapter always belongs to the
                      // chosen story.
                      storyId.value = st.id
                      chapterId.value = ch.id
                    }
                  }
                Text(
                  "Bab ${ch.number}",
                  Modifier.padding(start = 12.dp, top = 2.dp).clickable(onClick = click),
                  color = Color(0xFF2563EB),
                  fontSize = 12.sp,
                )
              }
            }
          }
        }
    }
}
