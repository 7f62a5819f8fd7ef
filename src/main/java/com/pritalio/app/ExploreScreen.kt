/*
 * Shows the explore screen: a search field, kind chips, a row of genre chips and a grid of story
 * covers, with the server doing the filtering. The screen keeps its state in remembered
 * MutableStates and hands the same instances to ExploreSearchAction, ExploreGenreListContent and
 * exploreSearch, so a search started from any control writes back into what the screen shows. Each
 * search first stores the new kind, section, rail and genre, then loads stories and genres on the
 * IO dispatcher. It finishes either by replacing both lists and clearing the error, or by writing
 * only the error.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Jelajah: cari teks, saring jenis dan genre; hasilnya disaring oleh server. */
@Composable
fun ExploreScreen(onStory: (String) -> Unit, api: ShineApi, type: String) {
    val scope = rememberCoroutineScope()
    // The kind starts from type but is remembered without a key, so a later type argument does not
    // reset a kind the user has picked.
    val kind = remember { mutableStateOf(type) }
    val section = remember { mutableStateOf("rekomendasi") }
    val rail = remember { mutableStateOf("") }
    val genre = remember { mutableStateOf("") }
    val query = remember { mutableStateOf("") }
    val stories = remember { mutableStateOf(emptyList<StoryCard>()) }
    val genres = remember { mutableStateOf(emptyList<GenreChip>()) }
    val error = remember { mutableStateOf("") }
    // Rebuilt only when scope or api changes. The states it captures are remembered too, so the
    // same action object stays valid across recompositions.
    val search = remember(scope, api) {
        ExploreSearchAction(scope, kind, section, rail, genre, api, query, stories, genres, error)
    }
    // Runs the first search when the screen enters composition, and again only if a new search
    // object is built.
    LaunchedEffect(search) { search() }
    Column(Modifier.fillMaxSize().padding(top = 16.dp)) {
        Text("Jelajah", Modifier.padding(horizontal = 20.dp), color = Brown, fontSize = 26.sp, fontFamily = Display)
        // Both the trailing icon and the keyboard Search key call the same action, which repeats
        // the current kind, section, rail and genre with whatever query is typed.
        OutlinedTextField(
            query.value,
            { query.value = it },
            Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
            placeholder = { Text("Cari judul atau penulis") },
            trailingIcon = {
                Icon(painterResource(R.drawable.ic_nav_search), "Cari", Modifier.clickable(onClick = search).size(22.dp), tint = Brown)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { search() }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
        )
        Row(Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The empty kind means no kind filter, so "Semua" is selected while kind.value is "".
            listOf("" to "Semua", "novel" to "Novel", "comic" to "Komik", "book" to "Buku").forEach { (t, label) ->
                // Ganti jenis: genre dikosongkan karena daftar chip genre ikut jenisnya.
                ExploreChip(label, kind.value == t) {
                    // Section and rail are kept at their current values; only the kind changes,
                    // plus the genre reset.
                    exploreSearch(scope, kind, section, rail, genre, api, query, stories, genres, error, t, section.value, rail.value, "")
                }
            }
        }
        LazyRow(
            Modifier.padding(vertical = 10.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(scope, api) {
                // genres.value is read inside invoke rather than here, so the one remembered
                // content object lists each new genre list as searches replace it.
                ExploreGenreListContent(genres, scope, api, genre, kind, section, rail, query, stories, error)
            },
        )
        // A successful search sets the error to "", which hides this line again.
        if (error.value.isNotBlank()) {
            Text(error.value, Modifier.padding(horizontal = 20.dp), color = Color(0xFF8C3A2F), fontSize = 13.sp)
        }
        // Adaptive fits as many 104 dp columns as the width allows. For example, 320 dp of content
        // with 12 dp gaps gives (320 + 12) / (104 + 12) = 2 columns.
        LazyVerticalGrid(
            GridCells.Adaptive(104.dp),
            contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 96.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Reading the list once means the count, the keys and the item content all come from
            // the same list.
            val list = stories.value
            val content = ExploreGridItemContent(list) { onStory(it.slug) }
            // Items are keyed by story slug and each one takes a single cell.
            items(
                list.size,
                ExploreGridKey({ (it as StoryCard).slug }, list),
                ExploreGridSpan({ _, _ -> GridItemSpan(1) }, list),
                ExploreGridContentType(ExploreGridNullKey, list),
            ) { content(this, it) }
        }
    }
}

/**
 * The same pill style is used for kind chips here and for genre chips through
 * ExploreGridGenreItem.
 */
@Composable
private fun ExploreChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The unselected case uses a gradient of two identical whites so both branches pass a Brush.
    // Because clickable comes before padding, the padded area is part of the tap target.
    Text(
        label,
        color = if (selected) Brown else Muted,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) Brush.linearGradient(listOf(Gold, GoldLight)) else Brush.linearGradient(listOf(Color.White, Color.White)))
            .border(1.dp, Gold.copy(alpha = 0.35f), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}

/** Menyimpan saringan baru lalu memuat hasilnya di luar main thread; galat masuk ke [error]. */
internal fun exploreSearch(
    scope: CoroutineScope, kindState: MutableState<String>, sectionState: MutableState<String>, railState: MutableState<String>,
    genreState: MutableState<String>, api: ShineApi, query: MutableState<String>, stories: MutableState<List<StoryCard>>,
    genres: MutableState<List<GenreChip>>, error: MutableState<String>, kind: String, newSection: String, newRail: String, newGenre: String,
) {
    // The states are set before the load starts, so the chips show the new selection while results
    // are still loading.
    kindState.value = kind
    sectionState.value = newSection
    railState.value = newRail
    genreState.value = newGenre
    scope.launch {
        // Kind, section, rail and genre go to the loader as plain values, but the query goes as
        // its state.
        withContext(Dispatchers.IO) { ExploreSearchResult(api, kind, newSection, newRail, newGenre, query).load() }
            .onSuccess {
                // Stories and genres are replaced together, so the genre chips always come from
                // the same response as the grid.
                stories.value = it.stories
                genres.value = it.genres
                error.value = ""
            }
            .onFailure { error.value = it.message ?: "Gagal memuat cerita." }
    }
}

/** Cari ulang dengan saringan yang sedang dipakai. */
fun repeatExploreSearch(
    scope: CoroutineScope, kind: MutableState<String>, section: MutableState<String>, rail: MutableState<String>, genre: MutableState<String>,
    api: ShineApi, query: MutableState<String>, stories: MutableState<List<StoryCard>>, genres: MutableState<List<GenreChip>>, error: MutableState<String>,
) = exploreSearch(scope, kind, section, rail, genre, api, query, stories, genres, error, kind.value, section.value, rail.value, genre.value)

/** Chip genre dari halaman jelajah terakhir. */
fun exploreGenreListContent(
    genres: MutableState<List<GenreChip>>, scope: CoroutineScope, api: ShineApi, genre: MutableState<String>, kind: MutableState<String>,
    section: MutableState<String>, rail: MutableState<String>, query: MutableState<String>, stories: MutableState<List<StoryCard>>,
    error: MutableState<String>, list: LazyListScope,
) {
    // The genre chip content mirrors the grid: chips are keyed by genre slug, and each chip click
    // runs a search through the captured states.
    val items = genres.value
    val content = ExploreGridGenreItem(items, scope, api, genre, kind, section, rail, query, stories, genres, error)
    list.items(items.size, ExploreGridKey({ (it as GenreChip).slug }, items), ExploreGridContentType(ExploreGridNullContentType, items)) {
        content(this, it)
    }
}
