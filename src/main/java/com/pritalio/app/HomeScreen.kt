/*
 * Builds the home feed as a single LazyColumn: header, welcome banner, explore row, event slider,
 * error line, one horizontal cover rail per page rail, then popular authors. HomeScreen uses the
 * page ShineApp passes in as ready when there is one, otherwise it loads its own page. It also
 * loads the account when the api holds a token. Both loads report failures into one shared error
 * state. The list content is a remembered HomeListContent object that forwards to
 * homePageListContent, which adds the sections in a fixed order.
 */
package com.pritalio.app

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Six empty lists, so the feed can be laid out with no rails, events or authors before any page
 * exists.
 */
private val EmptyHome = HomePage(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

/** Beranda: halaman yang dimuat ShineApp bila sudah ada, selain itu dimuat sendiri. */
@Composable
fun HomeScreen(api: ShineApi, ready: HomePage?, onStory: (String) -> Unit, onExplore: (String) -> Unit, onWallet: () -> Unit, onProfile: () -> Unit) {
    val loaded = remember { mutableStateOf<HomePage?>(null) }
    val account = remember { mutableStateOf<Account?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed only on api, so the ready value seen on the first run decides whether a page is loaded
    // here.
    LaunchedEffect(api) {
        if (ready == null) loadHome(api).onSuccess { loaded.value = it }.onFailure { error.value = it.message }
    }
    // The account is fetched only with a token. Its failure writes the same error state as the
    // page load, so whichever fails last is the message shown.
    LaunchedEffect(api) {
        if (api.hasToken()) {
            runCatching { withContext(Dispatchers.IO) { loadAccount(api) } }
                .onSuccess { account.value = it }.onFailure { error.value = it.message }
        }
    }
    // Priority is the ready page, then the self-loaded page, then the empty page.
    val page = ready ?: loaded.value ?: EmptyHome
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 96.dp),
        content = remember(page, onStory) {
            HomeListContent(page, onExplore, api, onWallet, onProfile, account, error) { onStory(it.slug) }
        },
    )
}

@Composable
fun SiteHeader(openExplore: (String) -> Unit) {
    // weight(1f) on the title pushes the search icon to the row's right end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.sn_logo), contentDescription = null, modifier = Modifier.size(36.dp))
        Text("PritaLio", Modifier.padding(start = 10.dp).weight(1f), color = Brown, fontSize = 22.sp, fontFamily = Display)
        Icon(
            painterResource(R.drawable.ic_nav_search),
            contentDescription = "Cari cerita",
            modifier = Modifier.clip(CircleShape).clickable { openExplore("") }.padding(8.dp).size(22.dp),
            tint = Brown,
        )
    }
}

@Composable
fun WelcomeBanner(name: String?, onTopUp: () -> Unit, onProfile: () -> Unit) {
    Column(
        Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Brush.linearGradient(listOf(Brown, Color(0xFF5A4030))))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null name, as when no account has loaded, shows the generic welcome.
        Text(if (name != null) "Halo, $name!" else "Selamat datang di PritaLio", color = Color.White, fontSize = 20.sp, fontFamily = Display)
        Text("Temukan cerita, baca bab demi bab, dan tulis karyamu sendiri.", color = GoldLight, fontSize = 13.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each entry's ordinal picks the emoji at that position, so the list needs at least as
            // many items as WelcomeGlyph has entries.
            WelcomeGlyph.entries.forEach { Text(listOf("💡", "📖", "✒️", "🌱", "📍")[it.ordinal], fontSize = 18.sp) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            GuestAuthPill("Isi Gold", Gold, Brown, Gold, onTopUp)
            GuestAuthPill("Profil Saya", Color.Transparent, Color.White, GoldLight, onProfile)
        }
    }
}

@Composable
fun EventSlider(events: List<HomeEvent>) {
    // Remembered per events list, so a new list builds a new item content.
    val item = remember(events) { EventSliderItem(events) }
    LazyRow(contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items(events.size) { item(this, it) }
    }
}

@Composable
fun CoverCard(card: StoryCard, open: (StoryCard) -> Unit) {
    // Clipping before clickable keeps the press ripple inside the rounded corners.
    Column(Modifier.width(120.dp).clip(RoundedCornerShape(12.dp)).clickable { open(card) }) {
        // A 2:3 ratio on the 120 dp card width gives a 180 dp tall cover.
        CoverImage(card.coverUrl, Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(12.dp)))
        Text(
            card.title,
            Modifier.padding(top = 6.dp),
            color = Brown,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Text(card.author, color = Muted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Sampul dari url, diunduh di luar main thread; selama belum ada tampil bidang polos. */
@Composable
fun CoverImage(url: String, modifier: Modifier) {
    // Restarts when the url changes. If the download gives null, the bitmap stays null.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) { downloadCover(url) }?.asImageBitmap()
    }
    // The plain background shows until a bitmap arrives, and stays if none does.
    Box(modifier.background(Color(0xFFF1E4D3))) {
        // Crop fills the whole box and trims whatever overflows the cover's frame.
        bitmap?.let { Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
    }
}

fun homePageListContent(
    page: HomePage, openExplore: (String) -> Unit, api: ShineApi, onTopUp: () -> Unit, onProfile: () -> Unit,
    account: MutableState<Account?>, error: MutableState<String?>, open: (StoryCard) -> Unit, scope: LazyListScope,
) = with(scope) {
    // Each call adds its section in this order, so the order here is the order on screen.
    HomeHeaderItem(openExplore)
    HomeWelcomeItem(api, onTopUp, onProfile, account)
    HomeExploreRow(openExplore)
    HomeEventSliderItem(page)
    HomeErrorItem(error)
    // Each rail is one outer item holding its own horizontal LazyRow with its title above it.
    page.rails.forEach { rail ->
        item {
            Text(rail.title, Modifier.padding(start = 20.dp, top = 16.dp, bottom = 10.dp), color = Brown, fontSize = 20.sp, fontFamily = Display)
            val content = remember(rail) { CoverRailItemContent(rail.stories, open) }
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Stories are keyed by slug, so slugs must be unique within a rail, because lazy
                // lists reject duplicate keys.
                items(
                    rail.stories.size,
                    ItemKeyForIndex({ (it as StoryCard).slug }, rail.stories),
                    CoverRailContentType(NullItemKey, rail.stories),
                ) { content(this, it) }
            }
        }
    }
    // The title is added only when there are authors, so an empty author list adds nothing at all.
    if (page.authors.isNotEmpty()) item { ComposableSingletons.popularAuthorsTitle(this, currentComposer, 0) }
    items(page.authors) { author ->
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(author.name, Modifier.weight(1f), color = Brown, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(author.readers, color = Muted, fontSize = 12.sp)
        }
    }
}

/**
 * ComposableSingletons.popularAuthorsTitle wraps this lambda once and reuses it for the authors
 * heading.
 */
internal val PopularAuthorsTitle: @Composable LazyItemScope.() -> Unit = {
    Text("Penulis Populer", Modifier.padding(start = 20.dp, top = 20.dp, bottom = 6.dp), color = Brown, fontSize = 20.sp, fontFamily = Display)
}
