/*
 * Shows the reading shelf. A saved tab choice drives a reload of either the collection or the
 * reading history, and the result fills a lazy grid of covers below a title and a two-pill tab
 * switch. Loading, error and empty states share one footer item, and an error there offers a login
 * pill.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Pustaka: tab riwayat bacaan dan koleksi, masing-masing sebagai kisi sampul. */
@Composable
fun StoryList(api: ShineApi, onStory: (String) -> Unit, onLogin: () -> Unit) {
    // rememberSaveable keeps the chosen tab across configuration changes. The loaded list uses
    // plain remember and is fetched again.
    val tab = rememberSaveable { mutableStateOf("riwayat") }
    val stories = remember { mutableStateOf<List<StoryCard>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Restarts on each tab change, which cancels a load still running for the old tab.
    LaunchedEffect(tab.value) {
        // Clearing to null hides the old tab's covers and keeps the empty message off while the
        // new load runs.
        stories.value = null
        error.value = null
        // Only "koleksi" loads the collection; any other tab value loads the history.
        withContext(Dispatchers.IO) { if (tab.value == "koleksi") loadStoryCollection(api) else storyListHistory(api) }
            .onSuccess { stories.value = it }
            .onFailure { error.value = it.message }
    }
    val items = stories.value.orEmpty()
    val cover = StoryListItem(items) { onStory(it.slug) }
    // GridCells.Adaptive fits as many 110 dp columns as it can. On a 360 dp screen, 320 dp remain
    // after padding, and (320 + 12) / (110 + 12) gives 2 columns.
    LazyVerticalGrid(
        GridCells.Adaptive(110.dp),
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                Text("PUSTAKA", color = Gold, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.4.sp)
                Text("Rak bacaanmu", Modifier.padding(top = 4.dp), color = Brown, fontSize = 28.sp, fontFamily = Display)
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("riwayat" to "Riwayat", "koleksi" to "Koleksi").forEach { (key, label) ->
                    val on = tab.value == key
                    Text(
                        label,
                        Modifier.clip(RoundedCornerShape(50)).background(if (on) Brown else GoldLight)
                            .clickable { tab.value = key }.padding(horizontal = 18.dp, vertical = 8.dp),
                        color = if (on) Color.White else Brown,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
        // Keys are slugs, so each slug must appear only once per list; lazy grids reject duplicate
        // keys.
        items(
            items.size,
            key = StoryListKey(items) { it.slug },
            span = StoryListSpan(items) { _, _ -> GridItemSpan(1) },
            contentType = StoryListContentType(items, StoryListDefaultKey()),
        ) { cover(this, it) }
        // Shows the error when there is one. Otherwise it shows the empty message, but only once a
        // loaded list has come back empty; while loading it draws nothing.
        item(span = { GridItemSpan(maxLineSpan) }) {
            val message = error.value
            when {
                // Sesi yang ditolak server: tawarkan masuk lagi.
                message != null -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(message, color = Color(0xFF8C3A2F))
                    GuestAuthPill("Masuk", Brown, Color.White, Brown, onLogin)
                }
                stories.value?.isEmpty() == true -> Text(
                    if (tab.value == "koleksi") "Koleksimu masih kosong." else "Belum ada cerita yang kamu baca.",
                    color = Muted,
                )
            }
        }
    }
}
