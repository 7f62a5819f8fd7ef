/*
 * Binds the login destination to navigation by building remembered callbacks that push the
 * register or forgot destinations, then hands them with the API to LoginScreen.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
internal fun AnimatedContentScope.LoginRoute(
    entry: NavBackStackEntry,
    api: ShineApi,
    nav: NavHostController,
) {
    // back prefers popBackStack; falls back to home when nothing can be popped.
    val onBack = remember(nav) { { if (!nav.popBackStack()) nav.navigate("home") } }
    // Keyed on nav, so recompositions reuse the same lambda until the controller changes.
    val onRegister = remember(nav) { { nav.navigate("register") } }
    val onForgot = remember(nav) { { nav.navigate("forgot") } }
    LoginScreen(api, onBack, onRegister, onForgot)
}
