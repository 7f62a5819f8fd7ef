/*
 * Shows GamePlayScreen for the game named by the back stack entry's "id" argument; back pops one
 * entry, and home navigates to the home route.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Game play route content wrapper.
 */
class GamePlayRouteContent(
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val id = entry.arguments?.getString("id") ?: ""
        GamePlayScreen(
            id = id,
            onBack = { nav.popBackStack() },
            onHome = {
                nav.navigate("home") {
                    // Popping home inclusively and using launchSingleTop puts one fresh home entry
                    // on top instead of stacking a duplicate above an old one.
                    popUpTo("home") { inclusive = true }
                    launchSingleTop = true
                }
            }
        )
    }
}
