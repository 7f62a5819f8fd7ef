/*
 * Picks a screen from the route's "key" argument: "writer" and "verification" open their own
 * screens, and any other key, including a missing one read as empty, opens HubScreen with that
 * key.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class HubRouteContent(
    private val api: ShineApi
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val key = entry.arguments?.getString("key") ?: ""
        when (key) {
            "writer" -> WriterScreen(api)
            "verification" -> VerificationScreen(api)
            else -> HubScreen(api = api, hubKey = key)
        }
    }
}
