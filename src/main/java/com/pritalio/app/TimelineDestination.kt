/*
 * Gates the timeline on whether the API holds a token at composition. Signed-in users get the
 * timeline with a callback that turns a slug and chapter number into a route; others get an auth
 * gate labelled "timeline" with login, register and home callbacks.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class TimelineDestination(
    private val api: ShineApi,
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        if (api.hasToken()) {
            // A positive chapter number opens that chapter, otherwise the story page
            val onChapter = remember(nav) {
                { slug: String, number: Int ->
                    if (number > 0) nav.navigate("chapter/$slug/$number") else nav.navigate("story/$slug")
                    // For example, slug "a" with 3 routes to "chapter/a/3", while 0 or -1 routes
                    // to "story/a".
                    Unit
                }
            }
            TimelineScreen(
                api = api,
                onChapter = onChapter,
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
                    // launchSingleTop keeps home from being stacked twice when it is already on
                    // top.
                    nav.navigate("home") { launchSingleTop = true }
                    Unit
                }
            }
            AuthGate(
                context = "timeline",
                onLogin = onLogin,
                onRegister = onRegister,
                onHome = onHome,
            )
        }
    }
}
