/*
 * Shows the games list and turns its callbacks into navigation: back pops one entry, home returns
 * to the home route, and picking a game pushes "game/$game", so game "chess" gives "game/chess".
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Games route content wrapper.
 */
class GamesRouteContent(
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        GamesScreen(
            onBack = { nav.popBackStack() },
            onHome = {
                nav.navigate("home") {
                    // The inclusive popUpTo removes the existing home and everything above it, so
                    // home is recreated rather than stacked.
                    popUpTo("home") { inclusive = true }
                    launchSingleTop = true
                }
            },
            onGame = { game ->
                nav.navigate("game/$game")
            }
        )
    }
}
