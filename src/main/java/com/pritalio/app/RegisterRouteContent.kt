/*
 * Shows the registration screen with ShineApi. Finishing goes to home with popUpTo(0), the same
 * call the profile route uses after logout, and back pops one entry.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Register route content wrapper.
 * Handles register navigation with popUpTo(0) pattern.
 */
class RegisterRouteContent(
    private val api: ShineApi,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        RegisterScreen(
            api = api,
            onDone = {
                nav.navigate("home") { popUpTo(0) }
            },
            onBack = { nav.popBackStack() }
        )
    }
}
