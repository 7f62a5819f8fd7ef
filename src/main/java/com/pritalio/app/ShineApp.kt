/*
 * Hosts the app shell. ShineApp owns the navigation controller and two pieces of state that must
 * outlive any single screen, the preloaded home page and the active invoice, and passes them with
 * the API into the content drawn inside the scaffold. The bottom bar reads the current back-stack
 * entry to highlight a tab, and it navigates by route string. The screen factories wrap each
 * destination into the RouteContent lambda shape, handing readyHome to the home destination and
 * invoice to the wallet and invoice destinations. AuthGate and GuestAuthPill give guests a way to
 * log in, register or return home.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

/** Akar aplikasi: navigasi, beranda yang dimuat sejak awal, tagihan aktif, dan navigasi bawah. */
@Composable
fun ShineApp(api: ShineApi) {
    val nav = rememberNavController()
    // Both states are remembered here, not in a destination, so they survive navigating away and
    // back for as long as ShineApp stays composed.
    val readyHome = remember { mutableStateOf<HomePage?>(null) }
    val invoice = remember { mutableStateOf<Invoice?>(null) }
    // Keyed on api, so the load runs once per API instance; on failure readyHome simply stays
    // null.
    LaunchedEffect(api) { loadHome(api).onSuccess { readyHome.value = it } }
    Scaffold(containerColor = Color(0xFFFDF9F4), bottomBar = { ShineBottomBar(nav) }) { padding ->
        BoxWithConstraints(Modifier.padding(padding).fillMaxSize()) {
            // ShineShellBoxContent returns a function of the BoxWithConstraints scope, so it is
            // invoked with this to draw inside the padded box.
            ShineShellBoxContent(nav, api, readyHome, invoice)(this)
        }
    }
}

/**
 * Each entry is route, label and icon. The route string must equal the destination route exactly,
 * because selection is a plain string comparison.
 */
private val tabs = listOf(
    Triple("home", "Beranda", R.drawable.ic_nav_home),
    Triple("explore", "Jelajah", R.drawable.ic_nav_search),
    Triple("timeline", "Timeline", R.drawable.ic_nav_timeline),
    Triple("library", "Pustaka", R.drawable.ic_nav_bookmark),
    Triple("profile", "Profil", R.drawable.ic_nav_person),
)

@Composable
private fun ShineBottomBar(nav: NavHostController) {
    // Collected as state so the bar recomposes and moves the highlight after every navigation.
    val current by nav.currentBackStackEntryAsState()
    NavigationBar(containerColor = Color.White) {
        tabs.forEach { (route, label, icon) ->
            NavigationBarItem(
                selected = current?.destination?.route == route,
                onClick = {
                    nav.navigate(route) {
                        // Pops back to the start destination before pushing the tab. Tapping
                        // Jelajah and then Timeline leaves the start destination with Timeline on
                        // top, not a growing stack of tabs.
                        popUpTo(nav.graph.findStartDestination().id)
                        // Tapping the tab already on top reuses that entry instead of stacking a
                        // second copy.
                        launchSingleTop = true
                    }
                },
                icon = { Icon(painterResource(icon), contentDescription = label, Modifier.size(22.dp)) },
                label = { Text(label, fontSize = 11.sp, fontFamily = Sans) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = Brown, selectedTextColor = Brown,
                    unselectedIconColor = Muted, unselectedTextColor = Muted, indicatorColor = GoldLight,
                ),
            )
        }
    }
}

/**
 * Same shape as the content lambda of navigation-compose's composable() builder: an
 * AnimatedContentScope receiver plus the back-stack entry.
 */
internal typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * Unlike the object-based factories, this one calls the composable LoginRoute directly every time
 * the route composes.
 */
internal fun loginScreen(api: ShineApi, nav: NavHostController): RouteContent = { entry -> LoginRoute(entry, api, nav) }

/**
 * As in most factories below, the destination object is built once, when the factory runs and
 * outside composition. The returned lambda only forwards its receiver and the entry to that
 * object.
 */
internal fun registerScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = RegisterRouteContent(api, nav)
    return { entry -> route(this, entry) }
}

internal fun forgotScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = ForgotDestination(api, nav)
    return { entry -> route.invoke(this, entry) }
}

/**
 * Passes on the same readyHome state that ShineApp's startup load fills, so the home destination
 * sees the page once that load succeeds.
 */
internal fun homeScreen(api: ShineApi, nav: NavHostController, readyHome: MutableState<HomePage?>): RouteContent {
    val route = HomeDestination(api, nav, readyHome)
    return { entry -> route.invoke(this, entry) }
}

internal fun exploreScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = ExploreOrAuthDestination(api, nav)
    return { entry -> route.invoke(this, entry) }
}

internal fun timelineScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = TimelineDestination(api, nav)
    return { entry -> route.invoke(this, entry) }
}

/**
 * Takes the invoice state directly. When it is given the same state as invoiceScreen, a value
 * written by either one is seen by the other.
 */
internal fun walletScreen(api: ShineApi, nav: NavHostController, invoice: MutableState<Invoice?>): RouteContent =
    { entry -> WalletRoute(entry, api, nav, invoice) }

internal fun profileScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = ProfileRouteContent(api, nav)
    return { entry -> route(this, entry) }
}

internal fun pageScreen(api: ShineApi): RouteContent {
    val route = HubRouteContent(api)
    return { entry -> route(this, entry) }
}

internal fun gamesScreen(nav: NavHostController): RouteContent {
    val route = GamesRouteContent(nav)
    return { entry -> route(this, entry) }
}

internal fun gameScreen(nav: NavHostController): RouteContent {
    val route = GamePlayRouteContent(nav)
    return { entry -> route(this, entry) }
}

internal fun storyScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = StoryRouteContent(api, nav)
    return { entry -> route(this, entry) }
}

internal fun chapterScreen(api: ShineApi, nav: NavHostController): RouteContent {
    val route = ChapterDestination(api, nav)
    return { entry -> route.invoke(this, entry) }
}

internal fun invoiceScreen(api: ShineApi, invoice: MutableState<Invoice?>): RouteContent {
    val route = InvoiceDestination(api, invoice)
    return { entry -> route.invoke(this, entry) }
}

/** Gerbang tamu untuk jelajah, timeline, dan pustaka: masuk, daftar, atau kembali ke beranda. */
@Composable
fun AuthGate(context: String, onLogin: () -> Unit, onRegister: () -> Unit, onHome: () -> Unit) {
    // Any context other than explore, timeline or library falls back to the generic prompt.
    val (title, hint) = when (context) {
        "explore" -> "Jelajahi semua cerita" to "Masuk untuk mencari cerita per jenis dan genre."
        "timeline" -> "Timeline komunitas" to "Masuk untuk membaca dan membagikan momen bersama pembaca lain."
        "library" -> "Pustakamu" to "Masuk untuk melihat riwayat bacaan dan koleksimu."
        else -> "Masuk dulu, yuk" to "Fitur ini butuh akun PritaLio."
    }
    Column(
        Modifier.fillMaxSize().padding(vertical = 48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = Brown, fontSize = 24.sp, fontFamily = Display, textAlign = TextAlign.Center)
        Text(hint, Modifier.padding(horizontal = 32.dp), color = Muted, fontSize = 13.sp, textAlign = TextAlign.Center)
        GuestAuthItem(onLogin, onRegister)
        TextButton(onClick = onHome) { Text("Kembali ke Beranda", color = Brown, fontWeight = FontWeight.SemiBold) }
    }
}

/**
 * RoundedCornerShape(50) means fifty percent of the size, which gives a full capsule. Clipping
 * before background rounds the fill, and clickable before padding makes the padding part of the
 * touch area.
 */
@Composable
fun GuestAuthPill(label: String, background: Color, textColor: Color, border: Color, onClick: () -> Unit) {
    Text(
        label,
        color = textColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(background)
            .border(BorderStroke(1.dp, border), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 8.dp),
    )
}
