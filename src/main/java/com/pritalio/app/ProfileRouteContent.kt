/*
 * Shows the profile screen and turns each of its actions into a navigation on the shared
 * controller, passing the same ShineApi through. Logout also calls api.logout() before going to
 * home with popUpTo(0).
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Profile route content wrapper.
 */
class ProfileRouteContent(
    private val api: ShineApi,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ProfileScreen(
            api = api,
            onWallet = { nav.navigate("wallet") },
            onLibrary = { nav.navigate("library") },
            onGames = { nav.navigate("games") },
            onChapter = { comicSlug, chapterNumber ->
                if (chapterNumber > 0) {
                    // A positive chapter number opens that chapter directly, so slug "abc" with 3
                    // gives "chapter/abc/3"; zero or a negative number opens the story page
                    // "story/abc" instead.
                    nav.navigate("chapter/${comicSlug}/${chapterNumber}")
                } else {
                    nav.navigate("story/${comicSlug}")
                }
            },
            onLogin = { nav.navigate("login") },
            onRegister = { nav.navigate("register") },
            onLogout = {
                api.logout()
                nav.navigate("home") { popUpTo(0) }
            },
            onPage = { page ->
                nav.navigate("page/$page")
            }
        )
    }
}
