/*
 * Shows the explore screen when the API holds a token at composition, otherwise an auth gate
 * labelled "explore". Signed-in users get an empty type and a story-route callback; others get
 * login, register and home callbacks.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ExploreOrAuthDestination(
    private val api: ShineApi,
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        if (api.hasToken()) {
            // Remembering keyed on nav keeps the same lambda across recompositions, rebuilding it
            // only if the controller changes.
            val onStory = remember(nav) {
                { slug: String ->
                    nav.navigate("story/$slug")
                    Unit
                }
            }
            ExploreScreen(
                onStory = onStory,
                api = api,
                type = "",
            )
        } else {
            val onLogin = remember(nav) {
                {
                    nav.navigate("login")
                    Unit
                }
            }
            val onRegister = remember(nav) {
                {
                    nav.navigate("register")
                    Unit
                }
            }
            val onHome = remember(nav) {
                {
                    // launchSingleTop stops a second home entry being pushed when home is already
                    // at the top of the stack.
                    nav.navigate("home") { launchSingleTop = true }
                    Unit
                }
            }
            AuthGate(
                context = "explore",
                onLogin = onLogin,
                onRegister = onRegister,
                onHome = onHome,
            )
        }
    }
}
