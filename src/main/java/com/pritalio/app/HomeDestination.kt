/*
 * Renders the home screen from a shared holder of the home page, which may be null, and routes its
 * callbacks. Story and profile navigate directly, while explore and wallet check the token each
 * time they are tapped.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class HomeDestination(
    private val api: ShineApi,
    private val nav: NavHostController,
    private val readyHomeDelegate: MutableState<HomePage?>,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Reading through the delegate makes a new page in the holder recompose this screen.
        val page by readyHomeDelegate
        val onStory = remember(nav) {
            { slug: String ->
                nav.navigate("story/$slug")
                Unit
            }
        }
        // Explore and wallet require a signed-in user; otherwise go to login
        val onExplore = remember(api, nav) {
            { type: String ->
                if (api.hasToken()) nav.navigate(if (type.isBlank()) "explore" else "explore/$type") else nav.navigate("login")
                // A blank type opens "explore", while type "x" opens "explore/x"; the token is
                // checked at tap time, not when composing.
                Unit
            }
        }
        val onWallet = remember(api, nav) {
            {
                if (api.hasToken()) nav.navigate("wallet") else nav.navigate("login")
                Unit
            }
        }
        val onProfile = remember(nav) {
            {
                nav.navigate("profile")
                Unit
            }
        }
        HomeScreen(
            api = api,
            ready = page,
            onStory = onStory,
            onExplore = onExplore,
            onWallet = onWallet,
            onProfile = onProfile,
        )
    }
}
