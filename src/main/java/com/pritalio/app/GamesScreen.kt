/*
 * Lists a fixed set of HTML5 mini games in a two-column gallery and plays the chosen one full
 * screen in a WebView. GamesScreen shows a header cell spanning the grid, then one card per
 * MiniGames entry, and reports the picked game's id through onGame. GamePlayScreen looks that id
 * up again in MiniGames, creates a WebView that loads the game's embed page, and overlays a
 * spinner while the loading state is true. The WebView it creates is kept in a state so that
 * GameViewDisposer can reach it when the id changes or the screen leaves composition.
 */
package com.pritalio.app

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

private const val GameHost = "https://www.playpager.com"

/**
 * Both URLs are built from the id under GameHost. For example, "chess" gives an embed path ending
 * in /embed/chess/ and an image path /images/chess.png.
 */
private fun miniGame(id: String, title: String, description: String) =
    MiniGame(id, title, description, "$GameHost/embed/$id/", "$GameHost/images/$id.png")

/**
 * The list order is the gallery order, and the gallery header's count is this list's size. Ids
 * should be unique, because GamePlayScreen takes the first entry with a matching id.
 */
internal val MiniGames: List<MiniGame> = listOf(
    miniGame("chess", "Catur", "Adu strategi melawan komputer di papan 8×8."),
    miniGame("checkers", "Dam", "Lompati bidak lawan sampai habis."),
    miniGame("sudoku", "Sudoku", "Isi angka 1–9 tanpa ada yang berulang."),
    miniGame("solitaire", "Solitaire", "Susun kartu dari As sampai King."),
    miniGame("mahjong", "Mahjong", "Pasangkan ubin yang sama hingga papan kosong."),
    miniGame("snake", "Ular", "Makan sebanyak mungkin tanpa menabrak diri sendiri."),
)

/** Baris atas permainan: kembali dan ke beranda. */
@Composable
private fun GamesTopBar(onBack: () -> Unit, onHome: () -> Unit) {
    // SpaceBetween pushes the back button to the left edge and the home button to the right edge.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        TextButton(onClick = onBack) { Text("‹ Kembali", color = Brown, fontWeight = FontWeight.SemiBold) }
        TextButton(onClick = onHome) { Text("Ke Beranda", color = Brown, fontWeight = FontWeight.SemiBold) }
    }
}

@Composable
fun GamesScreen(onBack: () -> Unit, onHome: () -> Unit, onGame: (String) -> Unit) {
    Column(Modifier.fillMaxSize()) {
        GamesTopBar(onBack, onHome)
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // maxLineSpan makes the header take the whole row, here both columns, so the cards
            // start on the next row.
            item(span = { GridItemSpan(maxLineSpan) }) {
                ComposableSingletons.gamesGalleryHeader(this, currentComposer, 0)
            }
            // Only the game's id leaves the gallery; GamePlayScreen finds the game again from it.
            GamesGridItem(MiniGames) { game -> onGame(game.id) }
        }
    }
}

/** Kartu galeri: sampul pengganti (inisial judul), judul, deskripsi, dan tombol main. */
@Composable
internal fun GameCard(game: MiniGame, onPlay: (MiniGame) -> Unit) {
    // The whole card is the tap target, and the "Main" pill is plain text inside it.
    Column(
        Modifier.clip(RoundedCornerShape(14.dp)).background(Color.White).clickable { onPlay(game) }.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(4f / 3f).clip(RoundedCornerShape(10.dp)).background(GoldLight),
            contentAlignment = Alignment.Center,
        ) {
            // The cover shows the title's first character, for example "C" for "Catur"; an empty
            // title shows nothing.
            Text(game.title.take(1), color = Brown, fontSize = 36.sp, fontFamily = Display)
        }
        Text(game.title, color = Brown, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(game.description, color = Muted, fontSize = 12.sp, lineHeight = 16.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(
            "Main",
            Modifier.clip(RoundedCornerShape(50)).background(Brown).padding(horizontal = 16.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun GamePlayScreen(id: String, onBack: () -> Unit, onHome: () -> Unit) {
    // An unknown id gives null, which shows the not-found title and no WebView.
    val game = MiniGames.firstOrNull { it.id == id }
    // Keyed on id, so switching to another game starts it in the loading state again.
    // GamePlayWebViewClient receives this state.
    val loading = remember(id) { mutableStateOf(true) }
    val gameView = remember { mutableStateOf<WebView?>(null) }
    // Runs again with a new disposer whenever the id changes, and the old one is disposed at that
    // point or when the screen leaves.
    DisposableEffect(id) { GameViewDisposer(gameView) }
    Column(Modifier.fillMaxSize()) {
        GamesTopBar(onBack, onHome)
        Text(game?.title ?: "Permainan tidak ditemukan.", Modifier.padding(horizontal = 16.dp), color = Brown, fontSize = 20.sp, fontFamily = Display)
        if (game != null) Box(Modifier.fillMaxSize().padding(top = 8.dp), contentAlignment = Alignment.Center) {
            // The factory runs once, when the view is first created. loadUrl and the gameView
            // assignment happen only there.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Scripts and DOM storage are turned on before loadUrl, so the game page
                        // has them from its first load.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = GamePlayWebViewClient(loading)
                        loadUrl(game.embedUrl)
                        gameView.value = this
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            // Drawn after the AndroidView in the same Box, so the spinner sits centred on top of
            // the game until loading turns false.
            if (loading.value) Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = Gold)
                Text("Memuat permainan…", Modifier.padding(top = 8.dp), color = Muted, fontSize = 13.sp)
            }
        }
    }
}
