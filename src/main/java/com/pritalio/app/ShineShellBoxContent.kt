/*
 * Builds the app's navigation graph and overlays a chat panel on top of it. The class holds the
 * nav controller, the API client and two MutableState holders supplied by the caller. All routes
 * but explore/{type} and library hand their content to factory functions. Those two check
 * api.hasToken() inline and show AuthGate to guests. Path segments are declared as typed
 * navigation arguments.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/** Konten navigasi utama aplikasi, dengan obrolan di pojok kanan bawah. */
internal class ShineShellBoxContent(
    private val nav: NavHostController,
    private val api: ShineApi,
    private val readyHome: MutableState<HomePage?>,
    private val invoice: MutableState<Invoice?>,
) {
    /**
     * Takes the enclosing BoxWithConstraintsScope explicitly because align and the size limits
     * come from it. NavHost is emitted before NarraChat, so inside the box the chat is drawn over
     * the current screen.
     */
    @Composable
    operator fun invoke(
        boxWithConstraintsScope: BoxWithConstraintsScope,
    ) {
        // "home" is the start destination, so it is shown first and sits at the bottom of the back
        // stack.
        NavHost(
            navController = nav,
            startDestination = "home",
            modifier = Modifier.fillMaxSize(),
        ) {
            composable("login", content = loginScreen(api, nav))
            composable("register", content = registerScreen(api, nav))
            composable("forgot", content = forgotScreen(api, nav))
            // Home gets readyHome, which the caller owns, so whatever it stores there outlives the
            // home destination leaving the composition.
            composable("home", content = homeScreen(api, nav, readyHome))
            composable("explore", content = exploreScreen(api, nav))
            composable("timeline", content = timelineScreen(api, nav))
            // A missing type falls back to an empty string, so ExploreScreen always receives a
            // non-null value. Plain "explore" is a separate route without this argument.
            composable(
                "explore/{type}",
                arguments = listOf(navArgument("type") { type = NavType.StringType }),
            ) { navBackStackEntry ->
                val type = navBackStackEntry.arguments?.getString("type") ?: ""
                // Signed-in users reach story/{slug} by tapping a story. Guests see AuthGate,
                // whose home callback uses launchSingleTop so home is not stacked twice when it is
                // already on top.
                if (api.hasToken()) {
                    ExploreScreen({ slug: String -> nav.navigate("story/$slug") }, api, type)
                } else {
                    // Tamu diarahkan ke gerbang masuk/daftar
                    AuthGate(
                        "explore",
                        { nav.navigate("login") },
                        { nav.navigate("register") },
                        { nav.navigate("home") { launchSingleTop = true } },
                    )
                }
            }
            // This uses the same token gate as explore/{type}. The signed-in StoryList also gets a
            // callback that opens login.
            composable("library") {
                if (api.hasToken()) {
                    StoryList(
                        api,
                        { slug: String -> nav.navigate("story/$slug") },
                        { nav.navigate("login") },
                    )
                } else {
                    // Tamu diarahkan ke gerbang masuk/daftar
                    AuthGate(
                        "library",
                        { nav.navigate("login") },
                        { nav.navigate("register") },
                        { nav.navigate("home") { launchSingleTop = true } },
                    )
                }
            }
            // Wallet and invoice share the invoice state, so an invoice held there is visible to the
            // invoice screen.
            composable("wallet", content = walletScreen(api, nav, invoice))
            composable("profile", content = profileScreen(api, nav))
            composable(
                "page/{key}",
                arguments = listOf(navArgument("key") { type = NavType.StringType }),
                content = pageScreen(api),
            )
            // The games and game routes receive only nav, not api.
            composable("games", content = gamesScreen(nav))
            composable(
                "game/{id}",
                arguments = listOf(navArgument("id") { type = NavType.StringType }),
                content = gameScreen(nav),
            )
            // This is the destination for the story callbacks passed by explore/{type} and
            // library.
            composable(
                "story/{slug}",
                arguments = listOf(navArgument("slug") { type = NavType.StringType }),
                content = storyScreen(api, nav),
            )
            // Number is declared as IntType, so a route whose last segment is not an integer does
            // not match this destination.
            composable(
                "chapter/{slug}/{number}",
                arguments = listOf(
                    navArgument("slug") { type = NavType.StringType },
                    navArgument("number") { type = NavType.IntType },
                ),
                content = chapterScreen(api, nav),
            )
            composable("invoice", content = invoiceScreen(api, invoice))
        }
        // NarraChat sits outside the NavHost, so it stays present on every route, including login.
        // It gets the box's maxWidth and maxHeight to size itself.
        NarraChat(
            api = api,
            modifier = with(boxWithConstraintsScope) { Modifier.align(Alignment.Companion.BottomEnd) },
            maxWidth = boxWithConstraintsScope.maxWidth,
            maxHeight = boxWithConstraintsScope.maxHeight,
        )
    }
}
