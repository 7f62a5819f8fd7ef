/*
 * Shows the story screen for the back stack entry's "slug" argument, empty when absent, passing
 * ShineApi through. Choosing a chapter navigates to "chapter/<slug>/<chapter>", so chapter 2 of
 * "abc" gives "chapter/abc/2".
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Story route content wrapper.
 */
class StoryRouteContent(
    private val api: ShineApi,
    private val nav: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val slug = entry.arguments?.getString("slug") ?: ""
        StoryScreen(
            slug = slug,
            api = api,
            onChapter = { chapter ->
                nav.navigate("chapter/${entry.arguments?.getString("slug")}/$chapter")
            }
        )
    }
}
