/*
 * Drives the reading flow: StoryScreen loads a story card and its chapter rows for a slug, and
 * ChapterScreen shows one chapter at a time. ChapterScreen holds the chapter number, page, error
 * and busy flag as states, and the click handlers below change them and launch loads in the
 * screen's coroutine scope. Moving between chapters clears the page and error before loading, and
 * unlocking sets busy first. The window stays marked FLAG_SECURE while the reader is shown.
 */
package com.pritalio.app

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Halaman karya: sampul, judul, penulis, sinopsis, lalu daftar bab. */
@Composable
fun StoryScreen(slug: String, api: ShineApi, onChapter: (Int) -> Unit) {
    // Keyed on slug, so opening another story starts from empty states instead of showing the
    // previous one.
    val story = remember(slug) { mutableStateOf<StoryCard?>(null) }
    val chapters = remember(slug) { mutableStateOf(emptyList<ChapterRow>()) }
    val error = remember(slug) { mutableStateOf<String?>(null) }
    LaunchedEffect(slug) {
        // A successful result is a pair of card and chapter rows. A failure leaves the card null
        // and records the message.
        withContext(Dispatchers.IO) { storyScreenResult(api, slug) }
            .onSuccess { (card, rows) -> story.value = card; chapters.value = rows }
            .onFailure { error.value = it.message }
    }
    // The header gets the state objects, not their values, so it can read the current card and
    // error each time it draws.
    val header = remember(slug) { StoryHeaderItem(story, error) }
    val items = chapters.value
    val row = StoryChapterItemContent(items) { ChapterOpenAction(it, onChapter)() }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item { header(this) }
        item { ComposableSingletons.chapterListTitle(this, currentComposer, 0) }
        // Rows are keyed by chapter number, so numbers must be unique within a story's list.
        items(
            items.size,
            key = StoryScreenKey(items) { it.number },
            contentType = StoryScreenContentType(items, StoryScreenDefaultKey()),
        ) { row(this, it) }
    }
}

/** Pembaca bab: teks bab dengan FLAG_SECURE, atau kartu kunci untuk masuk/membuka dengan Gold atau Silver. */
@Composable
fun ChapterScreen(slug: String, initialNumber: Int, api: ShineApi, onLogin: () -> Unit) {
    // Requires the composition's context to be an Activity itself; any other context makes this
    // cast throw.
    val activity = LocalContext.current as Activity
    DisposableEffect(activity) {
        // FLAG_SECURE blocks screenshots and blocks showing the window on non-secure displays. The
        // object returned below is the effect's dispose step, which runs when the reader leaves
        // composition or the activity changes.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        ClearSecureFlagOnDispose(activity)
    }
    val scope = rememberCoroutineScope()
    // Remembered without a key, so it starts at initialNumber and then keeps the chapter the user
    // moved to across recompositions.
    val number = remember { mutableStateOf(initialNumber) }
    val page = remember { mutableStateOf<ChapterPage?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // Keyed on slug, so it fetches once per story, using whatever number is current at that
    // moment.
    LaunchedEffect(slug) { fetchChapter(api, slug, number.value, scope, page, error) }
    // These actions are remembered once and hold state objects, so each click reads the current
    // number, not the number at creation.
    val previous = remember { PreviousChapterAction(slug, scope, number, api, page, error) }
    val next = remember { NextChapterAction(slug, number, page, error, scope, api) }
    val p = page.value
    // The bottom padding keeps the end of the text clear of the chat button.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 96.dp),
        Arrangement.spacedBy(12.dp),
    ) {
        Text(p?.storyTitle.orEmpty(), color = Gold, fontSize = 13.sp)
        Text(p?.title ?: "Bab ${number.value}", color = Brown, fontSize = 24.sp, fontFamily = Display)
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
            // The previous button appears only above chapter 1, so from this screen the number
            // never drops below 1. The Spacer keeps the next button aligned right.
            if (number.value > 1) TextButton({ previous() }) { Text("‹ Bab sebelumnya", color = Brown) } else Spacer(Modifier)
            TextButton({ next() }) { Text("Bab berikutnya ›", color = Brown) }
        }
        error.value?.let { Text(it, color = Color(0xFF8C3A2F)) }
        when {
            // With no page and no error the reader shows the loading text. With an error, only the
            // message above is shown.
            p == null -> if (error.value == null) Text("Memuat…", color = Muted)
            p.readable -> {
                Text(p.content.orEmpty(), color = Brown, fontSize = 16.sp, lineHeight = 26.sp)
                // Keyed on the chapter number, so moving to another chapter rebuilds the action
                // with the new number.
                val love = remember(p.number) { LoveChapterAction(api, onLogin, scope, slug, p.number, page, error) }
                TextButton(onClick = { love() }) {
                    Text("${if (p.loved) "♥" else "♡"} ${p.loveCount}", color = Color(0xFFB8453A), fontSize = 16.sp)
                }
            }
            else -> Column(
                Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(18.dp)).padding(18.dp),
                Arrangement.spacedBy(10.dp),
            ) {
                Text("Bab ini terkunci", color = Brown, fontWeight = FontWeight.Bold)
                // A blank price label falls back to the Gold price; for example, a coinPrice of 5
                // shows "5 Gold".
                Text(p.priceLabel.ifBlank { "${p.coinPrice} Gold" }, color = Gold)
                if (p.loginRequired) {
                    Button(onLogin, colors = ButtonDefaults.buttonColors(containerColor = Brown)) { Text("Masuk untuk membaca") }
                } else {
                    val gold = remember { GoldUnlockAction(slug, scope, busy, number, page, error, api) }
                    Button({ gold() }, enabled = !busy.value, colors = ButtonDefaults.buttonColors(containerColor = Brown)) {
                        Text("Buka dengan ${p.coinPrice} Gold")
                    }
                    if (p.silverPrice > 0) {
                        val silver = remember { SilverUnlockAction(slug, scope, busy, number, page, error, api) }
                        OutlinedButton({ silver() }, enabled = !busy.value) { Text("Buka dengan ${p.silverPrice} Silver", color = Brown) }
                    }
                }
            }
        }
    }
}

/** Memuat bab [number] ke [page]; kegagalan mengisi [error]. */
fun loadChapter(scope: CoroutineScope, api: ShineApi, slug: String, number: Int, page: MutableState<ChapterPage?>, error: MutableState<String?>) {
    // Runs in the caller's scope, moves the network call to the IO dispatcher and writes the
    // result back to the states once it returns. A failure without a message gets a fixed fallback
    // text.
    scope.launch {
        withContext(Dispatchers.IO) { chapterResult(api, slug, number) }
            .onSuccess { page.value = it }
            .onFailure { error.value = it.message ?: "Bab gagal dimuat." }
    }
}

/** Cinta bab; tamu diarahkan masuk. */
fun onLoveChapterClick(api: ShineApi, onLogin: () -> Unit, scope: CoroutineScope, slug: String, number: Int, page: MutableState<ChapterPage?>, error: MutableState<String?>) {
    // Guests without a token go to login, and no request is made.
    if (!api.hasToken()) return onLogin()
    scope.launch {
        // On success the page is copied with the new loved flag and count. If the page was cleared
        // in the meantime, it stays null.
        withContext(Dispatchers.IO) { loveChapterResult(scope, api, slug, number) }
            .onSuccess { (loved, count) -> page.value = page.value?.copy(loved = loved, loveCount = count) }
            .onFailure { error.value = it.message }
    }
}

/** Buka bab dengan Gold. */
fun onUnlockGoldClick(slug: String, scope: CoroutineScope, busy: MutableState<Boolean>, number: MutableState<Int>, page: MutableState<ChapterPage?>, error: MutableState<String?>, api: ShineApi) {
    // busy is set synchronously in the click, so both unlock buttons disable on the next
    // recomposition before the call starts. The chapter number is read at click time.
    busy.value = true
    error.value = null
    scope.launch { unlockGold(api, slug, number.value, busy, scope, page, error) }
}

/** Buka bab dengan Silver. */
fun onUnlockSilverClick(slug: String, scope: CoroutineScope, busy: MutableState<Boolean>, number: MutableState<Int>, page: MutableState<ChapterPage?>, error: MutableState<String?>, api: ShineApi) {
    busy.value = true
    error.value = null
    scope.launch { unlockSilver(api, slug, number.value, busy, scope, page, error) }
}

/** Bab berikutnya. */
fun onNextChapterClick(slug: String, number: MutableState<Int>, page: MutableState<ChapterPage?>, error: MutableState<String?>, scope: CoroutineScope, api: ShineApi) {
    // From chapter 3 this moves to 4. Clearing the page and error first makes the reader show the
    // loading text until the new chapter arrives.
    number.value += 1
    page.value = null
    error.value = null
    loadChapter(scope, api, slug, number.value, page, error)
}

/** Bab sebelumnya. */
fun onPreviousChapterClick(slug: String, scope: CoroutineScope, number: MutableState<Int>, api: ShineApi, page: MutableState<ChapterPage?>, error: MutableState<String?>) {
    // Mirrors the next handler but decrements.
    number.value -= 1
    page.value = null
    error.value = null
    loadChapter(scope, api, slug, number.value, page, error)
}

/**
 * Declared as a LazyItemScope lambda so it can be passed straight to a list item.
 */
internal val ChapterListTitle: @Composable LazyItemScope.() -> Unit = {
    Text("Daftar Bab", Modifier.fillMaxWidth().padding(top = 8.dp), color = Brown, fontSize = 20.sp, fontFamily = Display)
}
